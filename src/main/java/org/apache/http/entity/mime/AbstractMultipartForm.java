package org.apache.http.entity.mime;

import app.http.header.BasicHeader;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes the parts between boundaries: "--boundary", the part headers, a blank line, the body,
 * and "--boundary--" after the last part, every line ended by CRLF. The forms differ only in
 * which part headers they write.
 */
public abstract class AbstractMultipartForm {

    public final String subType;
    public final Charset charset;
    public final String boundary;
    public final List<FormBodyPart> parts;

    public AbstractMultipartForm(final String subType, final Charset charset, final String boundary,
                                 final List<FormBodyPart> parts) {
        this.subType = subType;
        this.charset = charset;
        this.boundary = boundary;
        this.parts = parts;
    }

    public List<FormBodyPart> getBodyParts() {
        return this.parts;
    }

    protected abstract boolean writesHeader(BasicHeader header);

    /**
     * Without content only the boundaries and headers are written, so their size plus the bodies'
     * lengths is the size of the whole form.
     */
    public void doWriteTo(final OutputStream out, final boolean writeContent) throws IOException {
        for (final FormBodyPart part : this.parts) {
            writeLine(out, "--" + this.boundary);
            for (final BasicHeader header : part.headers) {
                if (writesHeader(header)) {
                    writeLine(out, header.toString());
                }
            }
            writeLine(out, "");
            if (writeContent) {
                part.body.writeTo(out);
            }
            writeLine(out, "");
        }
        writeLine(out, "--" + this.boundary + "--");
    }

    /**
     * Header text is encoded in the form's charset, else ASCII.
     */
    private void writeLine(final OutputStream out, final String line) throws IOException {
        out.write((line + "\r\n").getBytes(this.charset != null ? this.charset : StandardCharsets.US_ASCII));
    }
}
