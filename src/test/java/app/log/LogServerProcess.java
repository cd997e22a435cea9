/*
 * Launches the stub log server as a child JVM at most once per running process and exposes the
 * temp file it writes received entries to. start must succeed before entries or waitForEntry are
 * called, since both read the path it sets. stop kills the process but leaves that path set until
 * the next start.
 */
package app.log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import dp.mian.Logs;

/**
 * Runs stubs/LogServer.java in its own process and reads back the entries it received.
 */
public class LogServerProcess {
    public static Path entries;
    public static Process process;

    public static void start() throws IOException {
        // While a server is running, repeated calls do nothing, so a @Before method can call this
        // before every test.
        if (process != null) {
            return;
        }
        entries = Files.createTempFile("entries", ".log");
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "stubs/LogServer.java", entries.toString())
                .redirectErrorStream(true).start();
        // Blocks until the server prints its first line. stderr is merged into this stream, so a
        // startup error shows up here, and any first line other than listening fails start.
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (!"listening".equals(line)) {
            throw new IOException("log server: " + line);
        }
    }

    public static void stop() throws InterruptedException {
        if (process != null) {
            process.destroy();
            process.waitFor();
            process = null;
        }
    }

    public static List<String> entries() throws IOException {
        return Files.readAllLines(entries, StandardCharsets.UTF_8);
    }

    /** The first entry line holding text, waiting up to 10 s for it; null if none came. */
    public static String waitForEntry(String text) throws Exception {
        return Logs.poll(() -> entries().stream().filter(line -> line.contains(text)).findFirst().orElse(null));
    }
}
