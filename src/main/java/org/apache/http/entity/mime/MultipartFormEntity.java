package org.apache.http.entity.mime;

import app.http.header.BasicHeader;

/**
 * A form ready to send: its Content-Type header and its length in bytes, -1 when unknown.
 */
public class MultipartFormEntity {

    public final AbstractMultipartForm multipart;
    public final BasicHeader contentType;
    public final long contentLength;

    public MultipartFormEntity(final AbstractMultipartForm multipart, final String contentType,
                               final long contentLength) {
        this.multipart = multipart;
        this.contentType = new BasicHeader("Content-Type", contentType);
        this.contentLength = contentLength;
    }
}
