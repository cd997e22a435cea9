/*
 * A form that drops Content-Transfer-Encoding from every part and writes the remaining part
 * headers in their list order.
 */
package org.apache.http.entity.mime;

import app.http.header.BasicHeader;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Writes only Content-Disposition and Content-Type, as browsers do.
 */
public class HttpBrowserCompatibleMultipart extends AbstractMultipartForm {

    public HttpBrowserCompatibleMultipart(final String subType, final Charset charset, final String boundary,
                                          final List<FormBodyPart> parts) {
        super(subType, charset, boundary, parts);
    }

    @Override
    protected boolean writesHeader(final BasicHeader header) {
        // It filters by header name only, so for a FormBodyPart it keeps Content-Disposition and
        // Content-Type.
        return !"Content-Transfer-Encoding".equals(header.getName());
    }
}
