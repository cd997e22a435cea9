package dp.mian;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLog;

/**
 * Reads what the app logged, and waits for what other threads (pooled uploads, the log server)
 * do.
 */
public class Logs {
    public static boolean has(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    public static boolean waitFor(String tag, String text) throws Exception {
        return until(() -> has(tag, text));
    }

    public static boolean until(Callable<Boolean> condition) throws Exception {
        return poll(condition) != null;
    }

    /** Calls find every 50 ms for up to 10 s until it gives neither null nor false; that, else null. */
    public static <T> T poll(Callable<T> find) throws Exception {
        for (int i = 0; i < 200; i++) {
            T found = find.call();
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
