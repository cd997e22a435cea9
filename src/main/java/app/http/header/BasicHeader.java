/*
 * Immutable name/value header whose toString renders it as "name: value". The name is required,
 * and a null value renders as nothing after the separator.
 */
package app.http.header;

import app.log.LogUtils;

import app.net.http.BufferedHeader;
import app.net.http.Header;
import app.http.buffer.CharArrayBuffer;

import java.io.Serializable;

public class BasicHeader implements Header, Cloneable, Serializable {
    public final String name;
    public final String value;


    public BasicHeader(final String name, final String value) {
        super();
        this.name = LogUtils.requireNonNull(name, "Name");
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }

    /**
     * A shallow copy is enough because both fields are final and hold immutable strings.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        final CharArrayBuffer buffer;
        LogUtils.requireNonNull(this, "Header");
        // A subclass that also implements BufferedHeader is rendered from its own buffer instead
        // of being rebuilt.
        if (this instanceof BufferedHeader) {
            buffer = ((BufferedHeader) this).getBuffer();
        } else {
            buffer = new CharArrayBuffer(64);

            final String name = getName();
            final String value = getValue();
            // Exact length of the name, the two-char ": " separator and the value. Name "Host"
            // with value "a.b" gives 4 + 2 + 3 = 9 and renders "Host: a.b".
            final int len = name.length() + 2 + (value != null ? value.length() : 0);
            // The 64-char starting buffer grows only when that length exceeds 64, so the appends
            // below need at most one reallocation.
            buffer.ensureCapacity(len);
            buffer.append(name);
            buffer.append(": ");
            if (value != null) {
                buffer.append(value);
            }
        }
        return buffer.toString();
    }
}
