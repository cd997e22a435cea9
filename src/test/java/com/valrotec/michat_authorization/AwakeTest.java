/*
 * Tests the awake exchange in both directions. A host querying this app's provider type gets an
 * answer at once, and a notification follows after a delay. The app's awake task, running on the
 * awake_thread looper, queries the installed hosts' providers. It wakes nothing within three hours
 * of the last wake time stored in default preferences.
 */
package com.valrotec.michat_authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import dp.mian.AppStartTest;
import dp.mian.Logs;
import dp.mian.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Woken by a host, and waking the hosts. */
@RunWith(RobolectricTestRunner.class)
public class AwakeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void hostWakesAppAndTheNotificationOpensMainActivity() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Calling getType on the app's own authority is how a host wakes it, and the answer comes
        // back as the type string.
        String answer = app.getContentResolver().getType(Uri.parse("content://dp.alldrift.chs.wifi.awake?source=com.valrotec.im"));

        assertEquals("response_success", answer);
        // No notification exists yet; it is posted only after the main looper advances by 500 ms.
        assertEquals(0, shadowOf(notifications).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Notification notification = shadowOf(notifications).getNotification(1);
        assertFalse(TextUtils.isEmpty(shadowOf(notification).getContentTitle()));
        assertEquals("Kotak hadiah terbatas, dapat hadiah kejutan hari ini!", shadowOf(notification).getContentText());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // getSavedIntent returns the intent held by the PendingIntent, which must open
        // MainActivity with type michat_game_push.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("michat_game_push", open.getStringExtra("type"));
        assertTrue(Logs.waitFor("authSdk", "sdk_be_awake"));
    }

    @Test
    public void awakeTaskWakesTheHostsThatAnswer() throws Exception {
        HostApp full = wakeableHost(ChatClientTest.FULL, "response_success");
        // The lite host answers busy, so it is still queried once but not logged as woken.
        HostApp lite = wakeableHost(ChatClientTest.LITE, "busy");

        // Sixty seconds on the awake_thread looper is enough for the task to run, since
        // AppStartTest shows its first run lands at exactly 60 s.
        AppStartTest.idleAwakeThread(Duration.ofSeconds(60));

        assertEquals(1, full.calls);
        assertEquals(1, lite.calls);
        assertTrue(Logs.has("MICHAT_AWAKE", "wakeUp pkg:com.valrotec.im type:response_success"));
        assertFalse(Logs.has("MICHAT_AWAKE", "wakeUp pkg:com.valrotec.im.lite"));
        assertTrue(Logs.waitFor("authSdk", "sdk_awake\""));
    }

    @Test
    public void awakeTaskWithinThreeHoursOfTheLastWakesNothing() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("awake_last_wake_thirdpart_date", System.currentTimeMillis() - 10_000_000L).apply();
        HostApp full = wakeableHost(ChatClientTest.FULL, "response_success");

        AppStartTest.idleAwakeThread(Duration.ofSeconds(60));

        assertEquals(0, full.calls);
    }

    private static HostApp wakeableHost(String pkg, String answer) {
        HostApp.install(pkg);
        // Apps find the provider by the action pkg + .coor.thirdpart.wakeup.action, and its
        // authority is pkg + .wakeup.
        return HostApp.addProvider(pkg, pkg + ".wakeup", pkg + ".coor.thirdpart.wakeup.action", answer);
    }
}
