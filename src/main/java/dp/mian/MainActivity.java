/*
 * Runs as the app's Unity host activity and exposes public helpers. They read device identifiers,
 * check installed packages, start the external authorization and store flows, request a Play
 * in-app review and load rewarded ads. Results come back asynchronously. Login results go through
 * the UnityCallbackHelper stored on AuthResultActivity, and review results go through the handler
 * passed to doGoogleReview. Ad events go through an AdListener, which receives an ADMobObj once an
 * ad loads so the caller can show it later. The IMEI, MEID and device-id getters return an empty
 * string when the phone-state permission is not granted.
 */
package dp.mian;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.valrotec.michat_authorization.activity.AuthResultActivity;
import com.valrotec.michat_authorization.factory.ApiFactory;
import com.unity3d.player.UnityPlayerActivity;

import dp.util.UnityCallbackHelper;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public  class MainActivity extends UnityPlayerActivity {
    private String ClickType = "";

    /**
     * Returns TelephonyManager.getDeviceId() only when READ_PHONE_STATE is granted, otherwise an
     * empty string. A null from the platform call is passed through unchanged.
     */
    public String getDeviceId_2() {
        if (checkStatePermission(this, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            @SuppressLint("MissingPermission") String deviceId = manager.getDeviceId();
            return deviceId;
        }
        return "";
    }

    /**
     * Only PERMISSION_GRANTED counts as true. Both PermissionChecker denial results, including the
     * app-op denial, give false.
     */
    public boolean checkStatePermission(Context ctx, String permission) {
        int state = PermissionChecker.checkSelfPermission(ctx,
                permission);
        if (PermissionChecker.PERMISSION_GRANTED == state) {
            return true;
        }
        return false;
    }

    /**
     * Reads the Wi-Fi MAC from WifiInfo. When that value equals the literal compared below, it
     * tries getMacAddress() and keeps the interface-scan result only if it is non-empty. Returns
     * an empty string when WifiInfo is null and passes a null address through as null.
     */
    @SuppressLint("HardwareIds")
    public String getLocalMac() {
        WifiManager wifiMan = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        String mac = "";
        if (wifiInfo != null) {
            mac = wifiInfo.getMacAddress();
            Log.d("mac", "mac:" + mac);
            if (mac != null && TextUtils.equals(mac, "02:00:00:00:00:00")) {
                String temp = getMacAddress();
                Log.d("mac", "temp:" + temp);
                if (!TextUtils.isEmpty(temp)) {
                    mac = temp;
                }
            }
        }
        return mac;
    }

    /**
     * Walks every network interface, formats each hardware address, and returns the one belonging
     * to the interface named wlan0; addresses of other interfaces are only logged. Returns an
     * empty string when no wlan0 interface has an address or when enumeration throws
     * SocketException.
     */
    public static String getMacAddress() {
        String mac = "";
        try {
            for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces(); networkInterfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                byte[] macByte = networkInterface.getHardwareAddress();
                // Interfaces without a hardware address are skipped before any formatting.
                if (macByte == null || macByte.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : macByte) {
                    // Each byte becomes two uppercase hex digits plus a colon, and a negative byte
                    // is formatted as its unsigned value. Bytes 0x0A and -1 give "0A:FF:" before
                    // the trailing colon is cut, leaving "0A:FF".
                    sb.append(String.format("%02X:", b));
                }
                // 去除最后一个：
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                mac = sb.toString();
                Log.d("mac", "interfaceName=" + networkInterface.getName() + ", mac=" + mac);
                // Matching is exact and case-sensitive on the interface name. For any other name
                // the loop keeps going and overwrites mac each time, so a non-wlan0 address is
                // never returned.
                if(TextUtils.equals(networkInterface.getName(),"wlan0")){
                    return mac;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * index selects the SIM slot. Returns "" when the permission is missing, the platform is older
     * than O, or no IMEI is reported.
     */
    public String GetIMEI(int index) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (checkStatePermission(this, Manifest.permission.READ_PHONE_STATE)) {
            // getImei(int) exists only from API level O, so older devices skip straight to the
            // empty result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) // 8.0
            {
                String imei = mTelephonyMgr.getImei(index);
                if (null != imei) {
                    Log.d("IMEI", String.format("got IMEI %d: %s", index, imei));
                    return imei;
                }
            }
        } else {
            // Only the permission-denied case is logged; an unsupported platform or a null IMEI
            // returns silently.
            Log.d("IMEI", String.format("got IMEI %d false no PERMISSION_GRANTED", index));
        }
        return "";
    }

    /**
     * index selects the SIM slot. Returns "" without the permission, on platforms older than O, or
     * when no MEID is reported.
     */
    public String GetMEID(int index) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // The SDK check comes first, so getMeid is never reached below O. Unlike GetIMEI, this
        // method logs nothing in any case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && checkStatePermission(this, Manifest.permission.READ_PHONE_STATE)) {
            String meid = mTelephonyMgr.getMeid(index);
            if (null != meid) {
                return meid;
            }
        }
        return "";
    }

    /**
     * Returns the hashCode of the first entry in PackageInfo.signatures fetched with
     * GET_SIGNATURES. Returns 0 when no signatures are listed or the app's own package lookup
     * throws.
     */
    public int SignHashCode() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            if (signs != null && signs.length > 0) {
                return signs[0].hashCode();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Stores handler on AuthResultActivity before starting the authorization so that activity's
     * report can post the result to it. The handler must be set first because report dereferences
     * it. When neither checked package is installed, cancel is treated as a URL and opened through
     * installMichat instead.
     */
    public void doMiChatLogin(String appid, String cancel, UnityCallbackHelper handler) {
        if (isMichatAvilable()) {
            AuthResultActivity.miChatAuthCB=handler;
            ApiFactory.getAuthApi().auth(MainActivity.this, appid, null);
            Log.d("MiChatStart",appid);
        }else{
            installMichat(cancel);
        }
    }

    /**
     * Requests review info, then launches the in-app review flow with it. Each outcome ends in one
     * handler.callback("done"). Success carries code "0" and an empty msg, and a failure in either
     * step carries the ReviewException error code and message.
     */
    public void doGoogleReview(UnityCallbackHelper handler){
        ReviewManager manager = ReviewManagerFactory.create(MainActivity.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();

                // The second request starts only after the first succeeds, because it needs the
                // ReviewInfo result.
                Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    if (task2.isSuccessful()) {
                        handler.put("code","0");
                        handler.put("msg","");
                        handler.callback("done");

                       } else {
                        ReviewException err = (ReviewException) task2.getException();
                        int errcode = err.getErrorCode();
                        String msg = err.getMessage();

                        handler.put("code",String.valueOf(errcode));
                        handler.put("msg",msg);
                        handler.callback("done");
                    }
                });
            } else {
                ReviewException err = (ReviewException) task.getException();
                int errcode = err.getErrorCode();
                String msg = err.getMessage();

                handler.put("code",String.valueOf(errcode));
                handler.put("msg",msg);
                handler.callback("done");
            }
        });
    }

    /**
     * Opens switchcmd as a VIEW URI restricted by setPackage to the package that
     * isMichatMainAvilable checks, so the lite package is never targeted. When that package is
     * absent, a fixed store page is opened instead.
     */
    public void doMiChatSwitch(String switchcmd){
        if (isMichatMainAvilable()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(switchcmd));
            intent.setPackage("com.valrotec.im");
            Log.d("MiChatSwitch",switchcmd);
            startActivity(intent);
        } else {
            Log.d("MiChatSwitch","Fail MichatMain not install");
            installMichat("https://play.google.com/store/apps/details?id=com.valrotec.im&hl=us&gl=in&referrer=utm_source=google-play&utm_medium=crazykart");
        }
    }


    //判断是否安装了某个app
    public boolean isClientAvailable(String clientPackageName) {
        // Lists all installed packages and compares names case-insensitively; a null list yields
        // false.
        final PackageManager packageManager = getApplicationContext().getPackageManager();
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                if (pn.equalsIgnoreCase(clientPackageName))
                    return true;
            }
        }
        return false;
    }

    /**
     * True when either of the two client package names is installed, while isMichatMainAvilable
     * accepts only the first of them.
     */
    public boolean isMichatAvilable() {
        if (isClientAvailable("com.valrotec.im")){
            return true;
        }
        if (isClientAvailable("com.valrotec.im.lite")) {
            return true;
        }
        return false;
    }

    public boolean isMichatMainAvilable(){
        if (isClientAvailable("com.valrotec.im")){
            return true;
        }
        return false;
    }

    /**
     * Opens url with ACTION_VIEW only when some activity can handle it. Otherwise the call does
     * nothing, with no fallback or callback.
     */
    void installMichat(String url) {
        //跳转到GooglePlay
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //此操作用于APP内跳转到GooglePlay
        intent.setData(Uri.parse(url));
        //启动Activity
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Returns the int versionCode of this app's package, or 0 if the lookup throws.
     */
    public int packageVersionCode() {
        int versioncode = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versioncode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versioncode;
    }

    public static void initGoogleTestDevice(String deviceid){

    }

    public static void initFacebookTestDevice(String deviceid){

    }

    public void initAd(boolean facebookad,boolean google){

    }

    /**
     * Builds the AdRequest on the calling thread, then loads the ad on the UI thread. Events reach
     * lst under the name in its first argument. ADLoadFail carries the load error code and
     * message, and ADLoad carries an ADMobObj as userdata. ADShow, ADShowFail or ADClose come
     * later from the full-screen callback.
     */
    public void loadAd(String adid,final AdListener lst){
        AdRequest adRequest = new AdRequest.Builder().build();
        // Captured as a local so the nested anonymous classes can refer to the activity.
        MainActivity act = this;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardedAd.load(act, adid,
                        adRequest, new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                lst.onCallback("ADLoadFail",loadAdError.getCode(),loadAdError.getMessage(),null);
                            }

                            @Override
                            public void onAdLoaded(@NonNull RewardedAd ad) {
                                // The ADMobObj wraps the loaded ad with the same listener and
                                // activity, so a later show() reports AdEarnedReward to the same
                                // lst.
                                ADMobObj obj = new ADMobObj(ad, lst,act);
                                lst.onCallback("ADLoad",0,"",obj);
                                // The full-screen callback is attached only after ADLoad has been
                                // delivered to lst.
                                act.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                // Called when ad is shown.
                                                lst.onCallback("ADShow",0,"",null);
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                lst.onCallback("ADShowFail",adError.getCode(),adError.getMessage(),null);
                                            }

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when ad is dismissed.
                                                lst.onCallback("ADClose",0,"",null);
                                            }
                                        });
                                    }
                                });
                            }
                        });
            }
        });
    }



    @Override
    protected void onCreate(Bundle bundles) {
        super.onCreate(bundles);
    }

    @Override
    public void onResume() {
        Log.d("MainActivity", "Resume");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases mUnityPlayer before the superclass's own onDestroy runs.
        mUnityPlayer.destroy();
        super.onDestroy();
    }


    /**
     * Handles intents delivered to the already-running activity. When the intent carries a data
     * URI, the full URI is logged and split into scheme, host, path, query and the type parameter,
     * which are held in locals.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Uri uri = intent.getData();//获取Intent的data部分
            if (uri != null) {
                Log.e("WifiKart", uri.toString());
// 获得Scheme名称
                String scheme = uri.getScheme();
// 获取主机名
                String host = uri.getHost();
// 获取完整的path路径
                String path = uri.getPath();
// 得到查询字符串
                String query = uri.getQuery();
// 得到查询字符串中的参数
                String type = uri.getQueryParameter("type");

            }
        }
    }
}
