/*
 * Builds each part's header list once, at construction, from the part name and what the body
 * reports about itself. The forms later write these headers in list order and may skip some.
 */
package org.apache.http.entity.mime;

import app.http.content.AbstractContentBody;
import app.http.content.ContentBody;
import app.http.header.BasicHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * One named part: its body and its headers, Content-Disposition, Content-Type (for a body that has
 * one) and Content-Transfer-Encoding, in that order.
 */
public class FormBodyPart {

    public final String name;
    public final ContentBody body;
    public final List<BasicHeader> headers = new ArrayList<>();

    public FormBodyPart(final String name, final ContentBody body) {
        this.name = name;
        this.body = body;
        final String fileName = body.getFileName();
        // The filename parameter is added only when the body reports a file name, so name log with
        // file a.txt gives form-data; name="log"; filename="a.txt".
        this.headers.add(new BasicHeader("Content-Disposition",
                "form-data; name=\"" + name + "\"" + (fileName != null ? "; filename=\"" + fileName + "\"" : "")));
        // Bodies that are not AbstractContentBody get no Content-Type header, so such a part
        // carries two headers, not three.
        if (body instanceof AbstractContentBody) {
            this.headers.add(new BasicHeader("Content-Type", ((AbstractContentBody) body).contentType.toString()));
        }
        this.headers.add(new BasicHeader("Content-Transfer-Encoding", body.getTransferEncoding()));
    }
}
