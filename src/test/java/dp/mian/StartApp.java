package dp.mian;

import app.log.LogServerProcess;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: the host's part and no more. Robolectric creates the app from the
 * manifest and MainActivity is created and resumed; what the app logs is printed, then what the
 * log server stand-in received. Not part of the test run (its name matches no test pattern), and
 * it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        ShadowLog.stream = System.out;
        LogServerProcess.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        LogServerProcess.stop();
    }

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(MainActivity.class).create().resume();
        LogServerProcess.waitForEntry("sdk_awake_init");
        System.out.println("--- the log server received:");
        LogServerProcess.entries().forEach(System.out::println);
    }
}
