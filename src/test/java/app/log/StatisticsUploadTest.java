/*
 * Checks the statistics upload path against the child log server. A live event goes to the
 * realtime endpoint and pulls stored entries after it, and an upload body matches its computed
 * length. An offline event is written to disk instead of being sent, and a failed upload leaves
 * its entry stored. Each server entry line begins with the request path and logType, and the
 * assertions match on that prefix.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.valrotec.michat_authorization.data_statistics.StatisticsLog;

import dp.mian.Logs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsUploadTest {

    /**
     * The server is started before each test because failedUploadKeepsEntryOnDisk stops it; start
     * does nothing if it is still running.
     */
    @Before
    public void startServer() throws Exception {
        LogServerProcess.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        LogServerProcess.stop();
    }

    @Test
    public void eventReachesServerThenStoredEntriesFollowAndAreDeleted() throws Exception {
        // Writes a file into the log directory as an entry saved earlier; it must reach the file
        // endpoint after the live event and then be deleted.
        File stored = new File(LogWriter.INSTANCE.getLogDir(), "stored");
        Files.write(stored.toPath(), "stored-entry".getBytes(StandardCharsets.UTF_8));

        StatisticsLog.sdkLog("upload_online", "{}", null);

        String entry = LogServerProcess.waitForEntry("upload_online");
        assertTrue(entry, entry.startsWith("/logs/v2/realtime logType=5000 "));
        // The JSON begins at the first brace, after the path and logType prefix.
        assertEquals("upload_online", new JSONObject(entry.substring(entry.indexOf('{'))).getString("action"));
        assertTrue(LogServerProcess.waitForEntry("stored-entry").startsWith("/logs/v2/file logType=5000 "));
        // Passes once the stored file no longer exists, meaning it was removed after its upload.
        assertTrue(Logs.until(() -> !stored.exists()));
    }

    @Test
    public void uploadBodyIsTheLengthItWasComputedToBe() throws Exception {
        LogUploader uploader = new LogUploader();
        // Posts directly with logType 7, without going through StatisticsLog, so the server's
        // recorded byte count can be compared with the body's computed contentLength.
        JSONObject result = uploader.upload("https://upload.example/logs/v2/realtime", 7, "length-check", null, null);

        assertEquals(0, result.getInt("resultCode"));
        String entry = LogServerProcess.waitForEntry("length-check");
        assertEquals("/logs/v2/realtime logType=7 bytes=" + uploader.body.contentLength + " length-check", entry);
    }

    @Test
    public void offlineEventIsStoredUnderTimestampNameAndNotSent() throws Exception {
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The app's start-up event is sent first, so that no upload in flight takes the entry on.
        assertTrue(Logs.waitFor("authSdk", "log response"));
        // With the context present and no active network, Connectivity.isConnected returns false.
        shadowOf(manager).setActiveNetworkInfo(null);

        StatisticsLog.sdkLog("upload_offline", null, null);

        File file = waitForStored("upload_offline");
        // The name must be four digits followed by five dash-separated two-digit groups and a
        // dash-separated three-digit group.
        assertTrue(file.getName(), file.getName().matches("\\d{4}(-\\d{2}){5}-\\d{3}"));
        // Stored means its task has run; other uploads may carry the file on, but none sent it live.
        assertFalse(LogServerProcess.entries().stream()
                .anyMatch(line -> line.startsWith("/logs/v2/realtime") && line.contains("upload_offline")));
    }

    @Test
    public void failedUploadKeepsEntryOnDisk() throws Exception {
        // With the server stopped the upload cannot succeed, and the entry must still be found on
        // disk.
        LogServerProcess.stop();

        StatisticsLog.sdkLog("upload_failed", null, null);

        assertNotNull(waitForStored("upload_failed"));
    }

    /**
     * Polls the log directory until some file's text contains the given string, returning that
     * file, or null if none shows up.
     */
    private static File waitForStored(String text) throws Exception {
        return Logs.poll(() -> {
            for (File file : LogWriter.INSTANCE.getLogDir().listFiles()) {
                if (Files.readString(file.toPath()).contains(text)) {
                    return file;
                }
            }
            return null;
        });
    }
}
