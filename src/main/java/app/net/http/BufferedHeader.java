package app.net.http;

import app.http.buffer.CharArrayBuffer;

/**
 * A header that keeps its whole "Name: value" text in a buffer.
 */
public interface BufferedHeader extends Header {

    CharArrayBuffer getBuffer();
}
