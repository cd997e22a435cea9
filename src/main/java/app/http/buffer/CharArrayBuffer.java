/*
 * Growable char buffer in which buffer holds the characters and length counts how many of them are
 * in use, and its methods keep length at most buffer.length. Appends grow the array through
 * expandCapacity, which at least doubles it. toString copies out only the used prefix.
 */
package app.http.buffer;

import app.log.LogUtils;

import java.io.Serializable;

public final class CharArrayBuffer implements Serializable {

    public char[] buffer;
    public int length;

    public CharArrayBuffer(final int capacity) {
        super();
        LogUtils.requireNonNegative(capacity, "Buffer capacity");
        this.buffer = new char[capacity];
    }

    /**
     * A null argument appends the four characters "null", as String.valueOf would.
     */
    public void append(final String str) {
        String tmp = str;
        if (tmp == null) {
            tmp = "null";
        }
        final int strlen = tmp.length();
        final int newlen = this.length + strlen;
        if (newlen > this.buffer.length) {
            expandCapacity(newlen);
        }
        tmp.getChars(0, strlen, this.buffer, this.length);
        this.length = newlen;
    }

    /**
     * New capacity is the larger of double the current size and required. From 10 chars, required
     * 12 gives 20, while required 25 gives 25. From 0, doubling stays 0, so required wins. Only
     * the first length chars are copied.
     */
    public final void expandCapacity(final int required) {
        final int newcapacity = Math.max(this.buffer.length << 1, required);
        final char[] newBuffer = new char[newcapacity];
        System.arraycopy(this.buffer, 0, newBuffer, 0, this.length);
        this.buffer = newBuffer;
    }

    @Override
    public String toString() {
        return new String(this.buffer, 0, this.length);
    }

    public void append(final char ch) {
        final int newlen = this.length + 1;
        if (newlen > this.buffer.length) {
            expandCapacity(newlen);
        }
        this.buffer[this.length] = ch;
        this.length = newlen;
    }

    /**
     * required counts extra chars beyond length, not a total, and zero or negative is ignored.
     * With capacity 64 and length 60, ensureCapacity(10) finds 4 available and calls
     * expandCapacity(70), which yields 128.
     */
    public void ensureCapacity(final int required) {
        if (required <= 0) {
            return;
        }
        final int available = this.buffer.length - this.length;
        if (required > available) {
            expandCapacity(this.length + required);
        }
    }
}
