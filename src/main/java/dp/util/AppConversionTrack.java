/*
 * Collects device details for tracking: a User-Agent style string from the Android release,
 * default locale, model and build ID; the OS release; and the Google Play Services advertising ID
 * with its limit-ad-tracking flag. The two advertising methods each query AdvertisingIdClient on
 * their own and share no state, and that query blocks, so they belong off the main thread.
 */
package dp.util;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Locale;

public class AppConversionTrack {


    /**
     * 拼接 User-Agent 风格的设备信息
     */
    public static String getUserAgentInfo() {
        // The result looks like "(Android 12; en_US; <model>; Build/<id>; Proxy )", and the
        // trailing Proxy text is fixed.
        String userAgent = String.format("(Android %s; %s; %s; Build/%s; Proxy )"
                , Build.VERSION.RELEASE
                , Locale.getDefault().toString()
                , Build.MODEL
                , Build.ID);
        return userAgent;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取广告 ID
     */
    public static String getADId(Context context) {
        String advertisingId = "";
        // Each of the three failures returns an empty string, so callers cannot tell a failed
        // lookup from an empty ID.
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            advertisingId = adInfo.getId();
        } catch (IOException e) {
            return "";
        } catch (GooglePlayServicesNotAvailableException e) {
            return "";
        } catch (GooglePlayServicesRepairableException e) {
            return "";
        }
        return advertisingId;
    }

    /**
     * 是否限制广告跟踪
     */
    public static boolean getADisLAT(Context context) {
        boolean userOptOut = false;
        // On failure this reports false, the same answer as tracking not being limited.
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            userOptOut = adInfo.isLimitAdTrackingEnabled();
        } catch (IOException e) {
            return false;
        } catch (GooglePlayServicesNotAvailableException e) {
            return false;
        } catch (GooglePlayServicesRepairableException e) {
            return false;
        }
        return userOptOut;
    }
}
