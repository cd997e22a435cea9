/*
 * Holds the application context and sends authorization results to a result activity. initialize
 * must run before sendResult. It stores the application context and, the first time a given
 * context is seen, fills DeviceInfo with device identifiers and the installed version codes of two
 * packages. sendResult then packs the AuthResult into a bundle and starts the activity from that
 * stored context.
 */
package app.network

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.content.pm.PackageManager
import android.util.Log

import com.valrotec.michat_authorization.bean.AuthResult
import com.valrotec.michat_authorization.util.Util

object AuthSender {
    @JvmField
    var appContext: Context? = null

    @JvmStatic
    fun initialize(context: Context) {
        // Comparing with the stored application context skips collecting the data again when
        // initialize is called a second time from the same app.
        if (appContext != context.applicationContext) {
            DeviceInfo.collect(context)
            val packageManager = context.packageManager
            try {
                // If the package is not installed, the code keeps its default of 0.
                DeviceInfo.appVersionCode = packageManager.getPackageInfo("com.valrotec.im", 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            try {
                DeviceInfo.liteVersionCode =
                    packageManager.getPackageInfo("com.valrotec.im.lite", 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        this.appContext = context.applicationContext
    }


@JvmStatic
fun sendResult(authResult: AuthResult) {
    Util.invokeCatchException(
        {
            // If no context is stored because initialize was never called, the result is silently
            // dropped.
            appContext?.let {
                val intent = Intent()
                intent.component = ComponentName(
                    it,
                    "com.valrotec.michat_authorization.activity.AuthResultActivity"
                )
                intent.putExtra("authResultBundle", Bundle().apply {
                    putParcelable("authResult", authResult)
                })
                // This flag is needed because the activity is started from the application
                // context, not from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.startActivity(intent)
            }
        },
        {
            Log.e("authSdk", "sendResult error = " + message)
        }
    )
}
}
