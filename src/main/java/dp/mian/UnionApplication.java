/*
 * Initializes app-wide SDKs when the Application is created. ApiFactory is set up with an
 * AwakeListener, then MobileAds is initialized. Each callback only logs, except onWakedUp, which
 * also calls WifiNotify.easyNotify with this Application as context.
 */
package dp.mian;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.valrotec.michat_authorization.awake.AwakeListener;
import com.valrotec.michat_authorization.factory.ApiFactory;

import dp.wifi.notify.WifiNotify;

public final class UnionApplication extends Application {

    public static String channelName = "oversea";

    @Override
    public void onCreate() {
        super.onCreate();
        // Placed in Application.onCreate, so it runs before any activity of the process is
        // created.
        ApiFactory.init(this, new AwakeListener() {
            @Override
            public void onWakedUp(String pkg) {
                Log.d("MICHAT_AWAKE", "onWakedUp pkg:" + pkg);
                WifiNotify.easyNotify(UnionApplication.this);
            }

            @Override
            public void wakeUp(String pkg, String type) {
                Log.d("MICHAT_AWAKE", "wakeUp pkg:" + pkg + " type:" + type);
            }

        });
        // Initialization is asynchronous. The listener only logs the resulting status, and nothing
        // here waits for it before ads are loaded.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Log.d("ADLog", "onInitializationComplete: " + initializationStatus.toString());
            }
        });

    }

}
