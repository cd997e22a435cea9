/*
 * Encodes a text body into bytes once, at construction, with the charset named by its content
 * type, and later writes those bytes to an output stream. The reported content length is therefore
 * the encoded byte count.
 */
package app.http.content;

import app.log.LogUtils;

import org.apache.http.Consts;
import org.apache.http.entity.ContentType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public class StringBody extends AbstractContentBody {

    public final byte[] content;

    public StringBody(final String text, final ContentType contentType) {
        super(contentType);
        LogUtils.requireNonNull(text, "Text");
        final Charset charset = contentType.getCharset();
        // Falls back to Consts.ISO_8859_1 when the content type names no charset.
        final String csname = (charset != null ? charset : Consts.ISO_8859_1).name();
        try {
            this.content = text.getBytes(csname);
        } catch (final UnsupportedEncodingException ex) {
            throw new UnsupportedCharsetException(csname);
        }
    }

    /**
     * Copies the stored bytes through a 4096-byte buffer and flushes out at the end. The stream is
     * not closed, and out must be non-null.
     */
    @Override
    public void writeTo(final OutputStream out) throws IOException {
        LogUtils.requireNonNull(out, "Output stream");
        final InputStream in = new ByteArrayInputStream(this.content);
        final byte[] tmp = new byte[4096];
        int l;
        while ((l = in.read(tmp)) != -1) {
            out.write(tmp, 0, l);
        }
        out.flush();
    }

    @Override
    public String getTransferEncoding() {
        return "8bit";
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public long getContentLength() {
        return this.content.length;
    }

}
