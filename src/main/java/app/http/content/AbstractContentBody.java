/*
 * Base for content bodies that keeps the required, non-null ContentType shared by all subclasses
 * and derives the charset name from it.
 */
package app.http.content;

import app.log.LogUtils;

import org.apache.http.entity.ContentType;

import java.nio.charset.Charset;

public abstract class AbstractContentBody implements ContentBody {
    public final ContentType contentType;

    public AbstractContentBody(ContentType contentType) {
        super();
        LogUtils.requireNonNull(contentType, "Content type");
        this.contentType = contentType;
    }

    /**
     * Returns the content type's charset name, or null when it declares none.
     */
    @Override
    public String getCharset() {
        final Charset charset = this.contentType.getCharset();
        return charset != null ? charset.name() : null;
    }

}
