/*
 * Drives MainActivity's chat login, switch and client-availability calls against host packages
 * simulated by HostApp. Started activities are read from Robolectric's queue in order. Results
 * reach the game through a UnityCallbackHelper whose callback records each one in received. A host
 * answer passes through two activities, so passResult must follow each answer for the result to be
 * delivered.
 */
package com.valrotec.michat_authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.valrotec.michat_authorization.activity.AuthResultActivity;
import com.valrotec.michat_authorization.activity.AuthorizationResultActivity;

import dp.mian.MainActivity;
import dp.util.UnityCallbackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Chat login, chat switch and the client checks, as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class ChatClientTest {
    static final String FULL = "com.valrotec.im";
    static final String LITE = "com.valrotec.im.lite";
    static final String AUTH_PAGE = "com.valrotec.action.AUTH_PAGE";
    static final String STORE = "https://play.google.com/store/apps/details?id=com.valrotec.im";

    private final List<String> received = new ArrayList<>();
    /**
     * Each callback becomes one string, for example fail [code, desc, authcode] [1, not support
     * authorization, ].
     */
    private final UnityCallbackHelper handler = new UnityCallbackHelper(
            (name, keys, values) -> received.add(name + " " + Arrays.toString(keys) + " " + Arrays.toString(values)));
    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh activity is created for each test, and the tests inspect the intents this
        // activity starts.
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
    }

    /** The host answers on AuthorizationResultActivity, which hands the result on to AuthResultActivity. */
    private void hostAnswers(Intent answer) {
        Robolectric.buildActivity(AuthorizationResultActivity.class, answer).create();
        passResult();
    }

    private void passResult() {
        Robolectric.buildActivity(AuthResultActivity.class, shadowOf(app).getNextStartedActivity()).create();
    }

    @Test
    public void loginStartsFullHostPageAndItsAnswerReachesTheGame() throws Exception {
        // Both hosts offer the auth page, so the page going to FULL shows the full host is chosen
        // even though lite is installed first.
        for (String host : new String[] {LITE, FULL}) {
            HostApp.install(host);
            HostApp.addActivity(host, AUTH_PAGE, null);
        }

        activity.doMiChatLogin("game1", "cancel", handler);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AUTH_PAGE, page.getAction());
        assertEquals(FULL, page.getPackage());
        JSONObject params = new JSONObject(page.getStringExtra("params"));
        assertEquals("game1", params.getString("appId"));
        assertEquals(app.getPackageName(), params.getString("clientPackageName"));
        // uuid is only checked to be non-empty, because it differs on every call.
        assertFalse(params.getString("uuid").isEmpty());

        hostAnswers(new Intent().putExtra("authCodeFromHost", "code42"));
        assertEquals(List.of("success [code, desc, authcode] [0, , code42]"), received);
        // The auth code must not appear in any log message.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("code42")));
    }

    @Test
    public void hostAnswerWithoutCodeFailsWithMappedCode() {
        // The callback is set directly because no login call registers one in this test.
        AuthResultActivity.miChatAuthCB = handler;

        hostAnswers(new Intent().putExtra("authResponseCodeFromHost", 161));
        hostAnswers(new Intent().putExtra("authResponseCodeFromHost", 7));

        // Code 161 keeps its own text, while an unmapped code such as 7 becomes 1001, failed.
        assertEquals(List.of("fail [code, desc, authcode] [161, user canceled, ]",
                "fail [code, desc, authcode] [1001, failed, ]"), received);
    }

    @Test
    public void loginWithHostWithoutAuthPageFailsWithCode1() {
        // Lite is installed but has no AUTH_PAGE activity, so login reports code 1 through the
        // result activity.
        HostApp.install(LITE);

        activity.doMiChatLogin("game1", "cancel", handler);
        passResult();

        assertEquals(List.of("fail [code, desc, authcode] [1, not support authorization, ]"), received);
    }

    @Test
    public void loginAndSwitchWithoutHostOpenTheStorePage() {
        // Adds a store activity that views https URIs, so the store URL can resolve.
        HostApp.addActivity("com.android.vending", Intent.ACTION_VIEW, "https");

        activity.doMiChatLogin("game1", STORE, handler);
        activity.doMiChatSwitch("michat://chat");

        // With no host installed, both login and switch open a view of a URL beginning with STORE,
        // and the game gets no callback.
        for (int i = 0; i < 2; i++) {
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().startsWith(STORE));
        }
        assertTrue(received.isEmpty());
    }

    @Test
    public void switchOpensTheFullHost() {
        HostApp.install(FULL);

        activity.doMiChatSwitch("michat://chat?room=1");

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(FULL, view.getPackage());
        assertEquals("michat://chat?room=1", view.getDataString());
    }

    @Test
    public void clientChecksCountOnlyInstalledPackages() {
        // With nothing installed no client is available; installing lite makes the general check
        // true but not the full-host check.
        assertFalse(activity.isMichatAvilable());

        HostApp.install(LITE);
        assertTrue(activity.isClientAvailable(LITE));
        assertTrue(activity.isMichatAvilable());
        assertFalse(activity.isMichatMainAvilable());

        HostApp.install(FULL);
        assertTrue(activity.isMichatMainAvilable());
    }
}
