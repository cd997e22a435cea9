/*
 * Wakes both host packages through SDKThirdPartAwakeComponent. It skips the run while WakeThrottle
 * reports a recent wake, reading the same "awake_last_wake_thirdpart_date" preference that this
 * task writes.
 */
package app.auth

import android.content.Context
import android.preference.PreferenceManager
import com.valrotec.michat_authorization.awake.SDKThirdPartAwakeComponent
import com.valrotec.michat_authorization.awake.model.ActionInfo

class AwakeTask(private val throttle: WakeThrottle, private val context: Context) : Runnable {
    override fun run() {
        if (WakeThrottle.isRecentlyWoken(throttle, context)) {
            SDKThirdPartAwakeComponent.helper.log("Last wake up apps time less than 10800s")
            return
        }
        
        // The timestamp is saved before waking, so a wake that fails still starts a new window.
        // apply writes asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putLong("awake_last_wake_thirdpart_date", System.currentTimeMillis())
            .apply()
        
        listOf(
            ActionInfo("com.valrotec.im.coor.thirdpart.wakeup.action", "com.valrotec.im"),
            ActionInfo("com.valrotec.im.lite.coor.thirdpart.wakeup.action", "com.valrotec.im.lite")
        ).forEach { actionInfo ->
            SDKThirdPartAwakeComponent.helper.wakeUpPackages(context, actionInfo)
        }
    }
}
