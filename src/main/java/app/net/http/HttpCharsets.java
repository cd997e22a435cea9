package app.net.http;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class HttpCharsets {

    /**
     * HTTP's default for text that names no charset.
     */
    public static final Charset DEFAULT_CHARSET = StandardCharsets.ISO_8859_1;

    private HttpCharsets() {
    }
}
