/*
 * Launches a host package's auth-page activity with a JSON "params" extra and returns true once
 * startActivity returns. If the launch fails, invoke throws instead of returning false.
 */
package app.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import org.json.JSONObject

class AuthEntryFunction(
    private val context: Context,
    private val packageName: String,
    private val extraParams: Map<String, String>?,
    private val appId: String,
    private val uuid: String
) : () -> Any? {
    override  fun invoke(): Any? {
        val startIntent = Intent("com.valrotec.action.AUTH_PAGE")
        startIntent.setPackage(packageName)
        startIntent.addCategory("android.intent.category.DEFAULT")
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            startIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        val paramsJson = JSONObject()
        extraParams?.forEach { (key, value) ->
            paramsJson.put(key, value)
        }
        // These keys are written after the caller's extras, so they take precedence: an extra
        // named "appId" is replaced by the appId argument.
        paramsJson.put("appId", appId)
        paramsJson.put("uuid", uuid)
        paramsJson.put("clientPackageName", context.packageName)

        startIntent.putExtra("params", paramsJson.toString())
        context.startActivity(startIntent)
        return true
    }
}
