/*
 * Checks the status codes the app info API passes to its listener in several states: no host
 * installed, a host installed without a provider, a provider returning various types, and an
 * explicitly named package. Each setAppStatusListener call adds exactly one code to statuses.
 */
package com.valrotec.michat_authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valrotec.michat_authorization.api.IAppInfoApi;
import com.valrotec.michat_authorization.api.IAppStatusListener;
import com.valrotec.michat_authorization.factory.ApiFactory;

import dp.mian.Logs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host app's status, from its install and its provider's type. */
@RunWith(RobolectricTestRunner.class)
public class HostStatusTest {
    private final List<Integer> statuses = new ArrayList<>();
    private final IAppStatusListener listener = statuses::add;
    private final Application app = RuntimeEnvironment.getApplication();
    private final IAppInfoApi api = ApiFactory.getAppInfoApi();

    @Test
    public void statusFollowsInstallAndProviderType() throws Exception {
        api.setAppStatusListener(app, listener);
        HostApp.install(ChatClientTest.FULL);
        api.setAppStatusListener(app, listener);
        HostApp provider = HostApp.addProvider(ChatClientTest.FULL,
                "com.valrotec.im.authorization.info.AppInfoComponent", null, "0");
        for (String type : new String[] {"0", "1", "5", "x"}) {
            provider.type = type;
            api.setAppStatusListener(app, listener);
        }

        // Trace: not installed gives 0 and installed without a provider gives -1. Type 0 gives 1
        // and type 1 gives 2, while 5 and x both give -1.
        assertEquals(List.of(0, -1, 1, 2, -1, -1), statuses);
        assertTrue(Logs.waitFor("authSdk", "app_status_start"));
        assertTrue(Logs.waitFor("authSdk", "app_status_result"));
    }

    @Test
    public void statusOfAGivenPackage() throws Exception {
        HostApp.install(ChatClientTest.LITE);
        // Lite's provider answers 1, so lite reports 2; full is not installed in this test, so it
        // reports 0.
        HostApp.addProvider(ChatClientTest.LITE, "com.valrotec.im.lite.authorization.info.AppInfoComponent", null, "1");

        api.setAppStatusListener(app, listener, ChatClientTest.LITE);
        api.setAppStatusListener(app, listener, ChatClientTest.FULL);

        assertEquals(List.of(2, 0), statuses);
    }
}
