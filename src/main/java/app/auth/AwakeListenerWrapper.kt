/*
 * Wraps an AwakeListener and, before forwarding each callback, logs a StatisticsLog event with the
 * caller's package and the peer package. The wrapped listener may be null; the events are then
 * still logged but nothing is forwarded.
 */
package app.auth

import android.content.Context
import com.valrotec.michat_authorization.awake.AwakeListener
import com.valrotec.michat_authorization.data_statistics.StatisticsLog
import org.json.JSONObject

class AwakeListenerWrapper(private val context: Context, private val listener: AwakeListener?) : AwakeListener {
    override fun wakeUp(pkg: String, msg: String) {
        val data = JSONObject().apply {
            put("cpkg", context.packageName)
            put("pkg", pkg)
        }
        StatisticsLog.sdkLog("sdk_awake", data.toString())
        listener?.wakeUp(pkg, msg)
    }

    override fun onWakedUp(pkg: String) {
        val data = JSONObject().apply {
            put("cpkg", context.packageName)
            put("pkg", pkg)
        }
        StatisticsLog.sdkLog("sdk_be_awake", data.toString())
        listener?.onWakedUp(pkg)
    }
}
