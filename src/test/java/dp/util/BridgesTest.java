/*
 * Tests the app's bridges to Unity, to the conversion-tracking helpers and to the logcat dump.
 * Messages meant for the game are read back from the "UnityPlayer" log tag, where UnitySendMessage
 * writes "object.method message". The Play services case is switched by HostApp.install of
 * com.google.android.gms, which AdvertisingIdClient checks for.
 */
package dp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.os.Environment;

import com.valrotec.michat_authorization.HostApp;

import dp.mian.Logs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Unity messages, conversion info and the logcat dump. */
@RunWith(RobolectricTestRunner.class)
public class BridgesTest {

    @Test
    public void unityInfoDataSendsEachBatchOnce() {
        UnityInfoData data = new UnityInfoData();
        data.put("a", "1");
        // The same key twice keeps both pairs, each as its own object in the batch.
        data.put("a", "2");

        data.send("OnInfo");
        // The first send emptied the batch, so this one sends {"data":[]}.
        data.send("OnInfo");
        // sendInfo passes the text through with no JSON wrapping.
        UnityInfoData.sendInfo("OnRaw", "raw");

        assertEquals(List.of("UnityDispatcher.OnInfo {\"data\":[{\"a\":\"1\"},{\"a\":\"2\"}]}",
                        "UnityDispatcher.OnInfo {\"data\":[]}", "UnityDispatcher.OnRaw raw"),
                ShadowLog.getLogsForTag("UnityPlayer").stream().map(log -> log.msg).collect(Collectors.toList()));
    }

    @Test
    public void callbackHelperHandsItsPairsOverOnce() throws Exception {
        List<String> received = new ArrayList<>();
        UnityCallbackHelper helper = new UnityCallbackHelper(
                (name, keys, values) -> received.add(name + " " + Arrays.toString(keys) + " " + Arrays.toString(values)));

        // In the default package, so out of a named package's reach but by name.
        Class.forName("UnityCallbackHelperTest").getConstructor(UnityCallbackHelper.class).newInstance(helper);
        // The pairs given earlier were handed over and cleared, so this call gets empty arrays.
        helper.callback("again");

        assertEquals(List.of("test [abc] [123]", "again [] []"), received);
    }

    @Test
    public void conversionInfoWithAndWithoutPlayServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExecutorService worker = Executors.newSingleThreadExecutor();

        // The expected format is "(Android <release>; <word>; <model>; Build/<id>; Proxy )".
        assertTrue(AppConversionTrack.getUserAgentInfo().matches(
                "\\(Android " + Pattern.quote(Build.VERSION.RELEASE) + "; \\w+; .+; Build/.+; Proxy \\)"));
        assertEquals(Build.VERSION.RELEASE, AppConversionTrack.getOSVersion());
        // Without the Play services package, the ad id is empty and ad tracking is reported as not
        // limited.
        assertEquals("", worker.submit(() -> AppConversionTrack.getADId(app)).get());
        assertFalse(worker.submit(() -> AppConversionTrack.getADisLAT(app)).get());

        HostApp.install("com.google.android.gms");
        assertFalse(worker.submit(() -> AppConversionTrack.getADId(app)).get().isEmpty());
        worker.shutdown();
    }

    @Test
    public void logcatDumpCreatesItsFileWithoutSu() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), "logcat.log");

        FLogcat.Start();

        // Polls every 50 ms for up to 10 s until the file appears.
        assertTrue(Logs.until(log::exists));
    }
}
