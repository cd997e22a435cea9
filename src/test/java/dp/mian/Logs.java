package dp.mian;

import org.robolectric.shadows.ShadowLog;

/**
 * Reads what the app logged; uploads log from pooled threads, so waitFor polls for a while.
 */
public class Logs {
    public static boolean has(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    public static boolean waitFor(String tag, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !has(tag, text); i++) {
            Thread.sleep(50);
        }
        return has(tag, text);
    }
}
