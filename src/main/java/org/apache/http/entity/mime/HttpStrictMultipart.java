/*
 * A form that writes every header each part carries, unfiltered; HttpRFC6532Multipart builds on
 * it.
 */
package org.apache.http.entity.mime;

import app.http.header.BasicHeader;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Writes every part header.
 */
public class HttpStrictMultipart extends AbstractMultipartForm {

    public HttpStrictMultipart(final String subType, final Charset charset, final String boundary,
                               final List<FormBodyPart> parts) {
        super(subType, charset, boundary, parts);
    }

    @Override
    protected boolean writesHeader(final BasicHeader header) {
        // Accepting every header keeps each part's full list, in its order, in the output.
        return true;
    }
}
