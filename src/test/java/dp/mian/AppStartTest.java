/*
 * Checks what app start does. The application becomes AuthSender's context, and the awake listener
 * and the ad SDK are initialized. The awake task first runs after 60 s on awake_thread.
 * MainActivity is UnityPlayer's current activity from creation until it is destroyed.
 */
package dp.mian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import app.auth.AwakeListenerWrapper;
import app.network.AuthSender;
import com.unity3d.player.UnityPlayer;
import com.valrotec.michat_authorization.awake.SDKThirdPartAwakeComponent;

import java.time.Duration;
import java.util.Comparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationInitsSdkAndActivityRunsUnityPlayer() throws Exception {
        UnionApplication app = (UnionApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AuthSender.appContext);
        assertTrue(SDKThirdPartAwakeComponent.awakeListener instanceof AwakeListenerWrapper);
        assertTrue(Logs.has("ADLog", "onInitializationComplete"));
        assertTrue(Logs.waitFor("authSdk", "sdk_awake_init"));

        String stamp = "awake_last_wake_thirdpart_date";
        // After 59 s the wake timestamp is still unset; one more second runs the task, which
        // records a positive time.
        idleAwakeThread(Duration.ofSeconds(59));
        assertEquals(0L, PreferenceManager.getDefaultSharedPreferences(app).getLong(stamp, 0L));
        idleAwakeThread(Duration.ofSeconds(1));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong(stamp, 0L) > 0);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        assertSame(controller.get(), UnityPlayer.currentActivity);
        // After destroy the current activity is cleared back to null.
        controller.resume().pause().destroy();
        assertNull(UnityPlayer.currentActivity);
    }

    /** Each app start makes its own awake_thread; this test's app made the newest. */
    public static void idleAwakeThread(Duration duration) {
        shadowOf(ShadowLooper.getAllLoopers().stream()
                .filter(looper -> looper.getThread().getName().equals("awake_thread"))
                .max(Comparator.comparingLong(looper -> looper.getThread().getId())).get()).idleFor(duration);
    }
}
