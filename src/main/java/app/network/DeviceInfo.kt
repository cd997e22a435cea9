/*
 * Caches device identifiers and two version codes in static fields. collect fills the identifiers,
 * and AuthSender.initialize sets the version codes.
 */
package app.network

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager

object DeviceInfo {
    @JvmField
    var deviceId: String? = null
    @JvmField
    var subscriberId: String? = null
    @JvmField
    var androidId: String? = null
    @JvmField
    var appVersionCode = 0
    @JvmField
    var liteVersionCode = 0

    @JvmStatic
    fun collect(context: Context) {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

        if (manager != null) {
            // A missing phone-state permission or an absent method leaves deviceId and
            // subscriberId null, with nothing logged.
            try {
                deviceId = manager.deviceId
                subscriberId = manager.subscriberId
            } catch (e: SecurityException) {
            } catch (e: NoSuchMethodError) {
            }
        }

        try {
            androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
