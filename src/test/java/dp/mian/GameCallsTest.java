/*
 * Covers the device and package queries the game makes of MainActivity, the store review call and
 * a rewarded ad's callback sequence. It also checks that a deep link delivered as a new intent is
 * logged. Device ids and the MAC come from Robolectric's shadow services, and grouping results
 * into lists lets one assertion show every value.
 */
package dp.mian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.valrotec.michat_authorization.HostApp;

import dp.util.UnityCallbackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** What the game asks of MainActivity, and the deep link. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    private final List<String> received = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).create();
        activity = controller.get();
    }

    @Test
    public void deviceIdsNeedPhoneStatePermission() {
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setDeviceId("device-1");
        telephony.setImei(0, "imei-0");
        telephony.setMeid(0, "meid-0");

        // Without READ_PHONE_STATE, each of the three id calls returns an empty string.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(List.of("", "", ""), List.of(activity.getDeviceId_2(), activity.GetIMEI(0), activity.GetMEID(0)));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(List.of("device-1", "imei-0", "meid-0"),
                List.of(activity.getDeviceId_2(), activity.GetIMEI(0), activity.GetMEID(0)));

        // The slot IMEI and MEID calls came with API 26.
        int sdk = Build.VERSION.SDK_INT;
        // Lowering SDK_INT to 25 makes both slot calls return empty strings, and the finally block
        // restores the real value so later tests see the right level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            assertEquals(List.of("", ""), List.of(activity.GetIMEI(0), activity.GetMEID(0)));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void macAddressIsTheWifiOnesElseWlan0s() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("0A:1B:2C:3D:4E:5F");
        shadowOf(wifi).setConnectionInfo(info);
        // A Wi-Fi MAC other than 02:00:00:00:00:00 is returned as it is.
        assertEquals("0A:1B:2C:3D:4E:5F", activity.getLocalMac());

        // 02:00:00:00:00:00 is the value Android reports when the MAC is hidden. The wlan0 address
        // is then used instead, falling back to that value when wlan0 gives an empty string.
        shadowOf(info).setMacAddress("02:00:00:00:00:00");
        shadowOf(wifi).setConnectionInfo(info);
        String wlan0 = MainActivity.getMacAddress();
        assertEquals(wlan0.isEmpty() ? "02:00:00:00:00:00" : wlan0, activity.getLocalMac());
    }

    @Test
    public void signatureHashAndVersionCodeOfTheInstalledPackage() {
        // With no signatures the hash is 0; once one is set it equals that Signature's hashCode.
        assertEquals(0, activity.SignHashCode());
        HostApp.packages().getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a1b2c")};

        assertEquals(new Signature("0a1b2c").hashCode(), activity.SignHashCode());
        assertEquals(1, activity.packageVersionCode());
    }

    @Test
    public void reviewIsDoneWithTheStoreAndFailsWithItsCodeWithout() {
        UnityCallbackHelper handler = new UnityCallbackHelper(
                (name, keys, values) -> received.add(name + " " + Arrays.toString(keys) + " " + Arrays.toString(values)));

        // Without the store package the review reports -1; once the store is installed it reports
        // 0 with an empty message.
        activity.doGoogleReview(handler);
        HostApp.install("com.android.vending");
        activity.doGoogleReview(handler);

        assertEquals(List.of("done [code, msg] [-1, Play Store not found]", "done [code, msg] [0, ]"), received);
    }

    @Test
    public void rewardedAdLoadsThenShowsRewardsAndCloses() {
        List<Object> ads = new ArrayList<>();
        AdListener listener = (name, code, msg, userdata) -> {
            received.add(name + " " + code);
            ads.add(userdata);
        };

        // The ad object arrives as userdata of the load callback and is shown directly; an empty
        // unit id fails to load with code 1.
        activity.loadAd("ca-app-pub-test/1", listener);
        ((ADMobObj) ads.get(0)).show();
        activity.loadAd("", listener);

        assertEquals(List.of("ADLoad 0", "ADShow 0", "AdEarnedReward 0", "ADClose 0", "ADLoadFail 1"), received);
    }

    @Test
    public void deepLinkIsLogged() {
        // newIntent delivers the link to the running activity, which must log the full URI.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("wifikart://open?type=gift")));

        assertTrue(Logs.has("WifiKart", "wifikart://open?type=gift"));
    }
}
