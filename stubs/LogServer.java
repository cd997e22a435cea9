// Stand-in for the statistics log server, the maker's, which can't be had here. A small HTTPS
// server on 127.0.0.1:443 (the JVM that runs the app sends upload.example here through
// stubs/hosts and trusts stubs/upload.p12). It takes LogUploader's multipart/form-data POSTs at
// /logs/v2/realtime and /logs/v2/file, gunzips the file part when isGzip is 1, appends one line a
// request to the file named on its command line, "<path> logType=<n> bytes=<body length> <entry>",
// and answers {"resultCode":0}. A body it can't read (no boundary, no file part, bad gzip) is not
// written and gets {"resultCode":1}.
// Start: java stubs/LogServer.java <entries-file> [keystore]; it prints "listening" when ready.
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LogServer {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    public static void main(String[] args) throws Exception {
        Path entries = Path.of(args[0]);
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(args.length > 1 ? args[1] : "stubs/upload.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (String path : new String[] {"/logs/v2/realtime", "/logs/v2/file"}) {
            server.createContext(path, exchange -> {
                byte[] body = exchange.getRequestBody().readAllBytes();
                String entry = read(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                if (entry != null) {
                    synchronized (LogServer.class) {
                        Files.writeString(entries, path + " " + entry + "\n", StandardCharsets.UTF_8,
                                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                    }
                }
                byte[] reply = ("{\"resultCode\":" + (entry != null ? 0 : 1) + "}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
        }
        server.start();
        System.out.println("listening");
    }

    /** The entry line for a well-formed form, else null. */
    static String read(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String delimiter = "--" + contentType.substring(at + 9).split(";")[0];
        // ISO-8859-1 keeps every byte as one char, so the binary part survives the split.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String end = "\r\n" + delimiter + "--\r\n";
        if (!text.startsWith(delimiter + "\r\n") || !text.endsWith(end)) {
            return null;
        }
        Map<String, String> parts = new HashMap<>();
        String inner = text.substring(delimiter.length() + 2, text.length() - end.length());
        for (String part : inner.split(Pattern.quote("\r\n" + delimiter + "\r\n"))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find()) {
                parts.put(name.group(1), part.substring(split + 4));
            }
        }
        String file = parts.get("file");
        if (file == null) {
            return null;
        }
        byte[] content = file.getBytes(StandardCharsets.ISO_8859_1);
        if ("1".equals(parts.get("isGzip"))) {
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(content))) {
                content = in.readAllBytes();
            } catch (IOException e) {
                return null;
            }
        }
        return "logType=" + parts.get("logType") + " bytes=" + body.length + " "
                + new String(content, StandardCharsets.UTF_8);
    }
}
