/*
 * Exposes a header's value text; BufferedHeader adds the raw buffer.
 */
package app.net.http;

public interface Header {

    String getValue();
}
