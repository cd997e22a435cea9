package app.net.http.content;

import app.net.http.HttpCharsets;

import java.nio.charset.Charset;

/**
 * A MIME type with an optional charset, written as "type; charset=name".
 */
public final class ContentType {

    public static final ContentType APPLICATION_OCTET_STREAM = new ContentType("application/octet-stream", null);
    public static final ContentType TEXT_PLAIN = new ContentType("text/plain", HttpCharsets.DEFAULT_CHARSET);

    public final String mimeType;
    public final Charset charset;

    public ContentType(String mimeType, Charset charset) {
        this.mimeType = mimeType;
        this.charset = charset;
    }

    public Charset getCharset() {
        return this.charset;
    }

    @Override
    public String toString() {
        return this.charset != null ? this.mimeType + "; charset=" + this.charset.name() : this.mimeType;
    }
}
