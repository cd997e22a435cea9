/*
 * Wraps a caller-supplied byte array as a binary content body with an optional file name and
 * writes the array exactly as given.
 */
package app.http.content;

import app.log.LogUtils;

import org.apache.http.entity.ContentType;

import java.io.IOException;
import java.io.OutputStream;

public class ByteArrayBody extends AbstractContentBody {

    public final byte[] content;
    public final String fileName;

    public ByteArrayBody(final byte[] b, final ContentType contentType, final String fileName) {
        super(contentType);
        LogUtils.requireNonNull(b, "byte[]");
        // The array is stored by reference, so later changes to its contents by the caller alter
        // what writeTo sends.
        this.content = b;
        // fileName is not checked and may be null.
        this.fileName = fileName;
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        // Writes the whole array in one call and leaves flushing and closing to the caller.
        out.write(this.content);
    }

    @Override
    public String getTransferEncoding() {
        return "binary";
    }

    @Override
    public String getFileName() {
        return this.fileName;
    }

    @Override
    public long getContentLength() {
        return this.content.length;
    }

    /**
     * Overrides the inherited lookup so no charset is reported, whatever the content type says.
     */
    @Override
    public String getCharset() {
        return null;
    }

}
