package org.apache.http.entity.mime;

import app.http.content.ContentBody;
import app.http.content.StringBody;
import org.apache.http.entity.ContentType;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the parts of a form; LogUploader reads the fields and builds the form itself.
 */
public class MultipartEntityBuilder {

    /**
     * The characters a generated boundary is made of.
     */
    public static final char[] MULTIPART_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public HttpMultipartMode mode;
    public String subType;
    public Charset charset;
    public String boundary;
    public List<FormBodyPart> bodyParts;

    public MultipartEntityBuilder addPart(final String name, final ContentBody body) {
        if (this.bodyParts == null) {
            this.bodyParts = new ArrayList<>();
        }
        this.bodyParts.add(new FormBodyPart(name, body));
        return this;
    }

    public MultipartEntityBuilder addTextBody(final String name, final String text) {
        return addPart(name, new StringBody(text, ContentType.TEXT_PLAIN));
    }
}
