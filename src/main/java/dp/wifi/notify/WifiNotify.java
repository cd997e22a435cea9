/*
 * Posts a high-importance notification that opens MainActivity with a "type" extra when tapped,
 * and reports push and wake-up events through StatisticsLog with the package name, version code
 * and Android ID. easyNotify logs the wake-up first, then calls doNotify with a fixed title,
 * description and id 1. doNotify logs success only after notify returns. Below Android 8.0,
 * doNotify returns without posting or logging.
 */
package dp.wifi.notify;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.valrotec.michat_authorization.data_statistics.StatisticsLog;

import dp.alldrift.chs.wifi.R;
import dp.mian.MainActivity;

import org.json.JSONObject;

public class WifiNotify {
    public static void doNotify(Context context, Application application, int notifyId, String
            title, String description) {
        // NotificationChannel and createNotificationChannel exist only from API 26.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            return;
        }
        String appPackageName = context.getPackageName();
        String channelId = "michat_game";
        // Creating a channel whose id already exists reuses that channel instead of adding
        // another; the package name becomes the channel's user-visible name.
        NotificationChannel channel = new NotificationChannel(channelId,appPackageName,NotificationManager.IMPORTANCE_HIGH);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
        Intent intentLaunch = new Intent(context, MainActivity.class);

        Bundle extras = new Bundle();
        extras.putString("type", "michat_game_push");
        intentLaunch.putExtras(extras);

        // Request code 1 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // replace its extras.
        PendingIntent pending = PendingIntent.getActivity(context, 1
                , intentLaunch, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(description)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon))
                .setAutoCancel(true)
                .setContentIntent(pending)
                .build();


        // Posting with an id that is already shown replaces that notification, so easyNotify's
        // fixed id 1 keeps at most one on screen.
        manager.notify(notifyId,notification);
        michatLog(context, "michat_game_push_success", "");
    }

    public static void michatLog(Context context, String scene, String eventId) {
        // Any exception, such as a missing package or a JSON error, is swallowed, so logging never
        // throws to the caller.
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            int versionCode = packageInfo.versionCode;

            JSONObject json = new JSONObject();
            json.put("pkg", packageName);
            json.put("versionCode", versionCode);
            json.put("deviceId", androidId);

            // The JSON text is sent as the second argument under the given scene name.
            StatisticsLog.sdkLog(scene, json.toString(), "");
        }catch (Exception e){

        }
    }

    public static void easyNotify(Context context) {
        michatLog(context, "michat_game_wakeup_success","");
        Log.d("Notification","Start Notification");
        String title = "Crazy Kart";
        String description = "Kotak hadiah terbatas, dapat hadiah kejutan hari ini!";
        int notifyId = 1;
        // application is passed as null, and doNotify never reads it.
        doNotify(context, null, notifyId, title,
                description);
    }
}
