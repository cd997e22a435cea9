/*
 * Contract for a body part that writes its bytes to a stream and reports its transfer encoding,
 * charset, length and optional file name.
 */
package app.http.content;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody {

    void writeTo(OutputStream out) throws IOException;

    String getTransferEncoding();

    String getCharset();

    long getContentLength();

    String getFileName();

}
