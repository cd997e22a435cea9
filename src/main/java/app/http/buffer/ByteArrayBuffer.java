/*
 * Holds a byte array allocated at a requested non-negative capacity, plus a public length field
 * that construction leaves at zero.
 */
package app.http.buffer;

import app.log.LogUtils;

import java.io.Serializable;

public final class ByteArrayBuffer implements Serializable {

    public int length;
    public byte[] buffer;


    public ByteArrayBuffer(final int capacity) {
        super();
        LogUtils.requireNonNegative(capacity, "Buffer capacity");
        this.buffer = new byte[capacity];
    }


}
