package org.apache.http.entity.mime;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes every part header, in UTF-8 when the form names no charset (RFC 6532).
 */
public class HttpRFC6532Multipart extends HttpStrictMultipart {

    public HttpRFC6532Multipart(final String subType, final Charset charset, final String boundary,
                                final List<FormBodyPart> parts) {
        super(subType, charset != null ? charset : StandardCharsets.UTF_8, boundary, parts);
    }
}
