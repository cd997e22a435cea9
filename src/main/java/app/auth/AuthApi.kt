/*
 * Starts an authorization hand-off to one of two host packages and reports early failures through
 * AuthSender. auth tags the attempt with a random UUID. It reports code 0 when neither host is
 * installed and code 1 when neither exposes the auth-page activity. Otherwise it launches the full
 * host first, then the lite one, and reports code 2 only when both launches fail. Every outcome is
 * logged through StatisticsLog under the same uuid. The private function classes do the
 * package-manager lookups and run through Util.invokeCatchException.
 */
package app.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.util.Log
import app.network.AuthSender
import com.valrotec.michat_authorization.api.IAuthorizationApi
import com.valrotec.michat_authorization.bean.AuthResult
import com.valrotec.michat_authorization.data_statistics.StatisticsLog
import com.valrotec.michat_authorization.util.Util
import org.json.JSONObject
import java.util.UUID

class AuthApi : IAuthorizationApi {
    override fun auth(context: Context, appId: String, authExtraParams: Map<String, String>?) {
        val isFullMichatInstalled = isHostInstalled(context, "com.valrotec.im")
        val isLiteMichatInstalled = isHostInstalled(context, "com.valrotec.im.lite")
        // AuthSender is initialized before any sendResult call below, because the failure branches
        // report through it.
        AuthSender.initialize(context)
        
        // This uuid goes into every log event of the attempt and, through AuthEntryFunction, into
        // the launch intent's params.
        val uuidStr = UUID.randomUUID().toString()
        val beginLog = JSONObject().apply {
            put("uuid", uuidStr)
            put("game_id", appId)
        }
        StatisticsLog.sdkLog("request_sdk_login_start", beginLog.toString())
        
        if (!isFullMichatInstalled && !isLiteMichatInstalled) {
            AuthSender.sendResult(AuthResult(0, "MiChat not installed"))
            Log.e("authSdk", "MiChat not installed")
            val failLog = JSONObject().apply {
                put("game_id", appId)
                put("failed_reason", "MiChat not installed")
                put("uuid", uuidStr)
            }
            StatisticsLog.sdkLog("request_sdk_login_fail", failLog.toString())

            return
        }
        
        val hasSupportedFullMichat = hasAuthActivity(context, "com.valrotec.im")
        val hasSupportedLiteMichat = hasAuthActivity(context, "com.valrotec.im.lite")
        if (!hasSupportedFullMichat && !hasSupportedLiteMichat) {
            AuthSender.sendResult(AuthResult(1, "MiChat not support authorization"))
            Log.e("authSdk", "MiChat not support authorization")
            val failLog = JSONObject().apply {
                put("game_id", appId)
                put("failed_reason", "MiChat not support authorization")
                put("uuid", uuidStr)
            }
            StatisticsLog.sdkLog("request_sdk_login_fail", failLog.toString())
            return
        }
        
        // Only a literal true counts as success, so a null result or the false that
        // LogErrorFunction returns falls through to the lite package. The full package is tried
        // first even when only the lite one passed hasAuthActivity.
        var isJumpAuthSuccess = Util.invokeCatchException(
            AuthEntryFunction(context, "com.valrotec.im", authExtraParams, appId, uuidStr),
            LogErrorFunction
        ) == true
        if (isJumpAuthSuccess) {
            val successLog = JSONObject().apply {
                put("game_id", appId)
                put("auth_app", "full")
                put("uuid", uuidStr)
            }
            StatisticsLog.sdkLog("request_sdk_login_succ", successLog.toString())
            return
        }
        
        isJumpAuthSuccess = Util.invokeCatchException(
            AuthEntryFunction(context, "com.valrotec.im.lite", authExtraParams, appId, uuidStr),
            LogErrorFunction
        ) == true
        if (isJumpAuthSuccess) {
            val successLog = JSONObject().apply {
                put("game_id", appId)
                put("uuid", uuidStr)
                put("auth_app", "lite")
            }
            StatisticsLog.sdkLog("request_sdk_login_succ", successLog.toString())
            return
        }
        
        // This point is reached only when both launch attempts failed after the install and
        // activity checks passed.
        AuthSender.sendResult(AuthResult(2, "Failed to open authorization entrance"))
        Log.e("authSdk", "Failed to open authorization entrance")
        val failLog = JSONObject().apply {
            put("game_id", appId)
            put("failed_reason", "Failed to open authorization entrance")
            put("uuid", uuidStr)
        }
        StatisticsLog.sdkLog("request_sdk_login_fail", failLog.toString())
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which is why the call is
     * wrapped. Only a non-null PackageInfo counts as installed.
     */
    fun isHostInstalled(context: Context, packageName: String): Boolean {
        return Util.invokeCatchException<PackageInfo?>(
            PackageInfoFunction(context, packageName)
        ) != null
    }

    fun hasAuthActivity(hostContext: Context, packageName: String): Boolean {
        return Util.invokeCatchException<ResolveInfo?>(
            ResolveAuthPageFunction(hostContext, packageName)
        ) != null
    }

    private class PackageInfoFunction(
        private val context: Context,
        private val packageName: String
    ) : () -> PackageInfo? {
        override fun invoke(): PackageInfo? {
            val packageManager = context.packageManager
            return packageManager?.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        }
    }

    /**
     * Builds the same intent that AuthEntryFunction launches, so a non-null resolution means that
     * launch has a matching activity. MATCH_DEFAULT_ONLY matches only activities that declare the
     * DEFAULT category, which is why that category is added.
     */
    private class ResolveAuthPageFunction(
        private val context: Context,
        private val packageName: String
    ) : () -> ResolveInfo? {
        override fun invoke(): ResolveInfo? {
            val pm = context.packageManager
            if (pm != null) {
                val authPageIntent = Intent("com.valrotec.action.AUTH_PAGE")
                authPageIntent.setPackage(packageName)
                authPageIntent.addCategory("android.intent.category.DEFAULT")
                if (context !is Activity) {
                    authPageIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                return pm.resolveActivity(authPageIntent, PackageManager.MATCH_DEFAULT_ONLY)
            }
            return null
        }
    }
}
