/*
 * Finds out whether a host app is installed and which sign-in state its content provider reports,
 * then hands one status code to an IAppStatusListener. Both setAppStatusListener overloads follow
 * the same path. They log a start event, check the install and query the provider's type string.
 * They then map that string to a status and pass it to reportStatus, which notifies the listener
 * and logs a result event. The only difference is that one overload uses a fixed package and the
 * other a package the caller gives.
 */
package app.auth

import android.content.Context
import android.net.Uri
import android.util.Log
import com.valrotec.michat_authorization.api.IAppInfoApi
import com.valrotec.michat_authorization.api.IAppStatusListener
import com.valrotec.michat_authorization.data_statistics.StatisticsLog
import com.valrotec.michat_authorization.util.Util
import org.json.JSONObject

class AppStatusApi : IAppInfoApi {
    override fun setAppStatusListener(context: Context, appStatusListener: IAppStatusListener) {
        val pkgName = "com.valrotec.im"
        val startLog = JSONObject().apply {
            put("cpkg", context.packageName)
            put("pkg", pkgName)
        }
        StatisticsLog.sdkLog("app_status_start", startLog.toString())
        // A missing package is reported as APP_UNINSTALLED, and the method returns before any
        // provider query is made.
        val isInstalled = Util.isHostInstalled(context, pkgName)
        if (!isInstalled) {
            reportStatus(appStatusListener, IAppStatusListener.APP_UNINSTALLED, context, pkgName)
            return
        }
        
        // The authority comes from the package name, so the provider must be registered under
        // exactly that package plus ".authorization.info.AppInfoComponent".
        val cpAuthority = "$pkgName.authorization.info.AppInfoComponent"
        val uri = Uri.parse("content://$cpAuthority?from=login")
        logDebug("app info uri: $uri")
        
        try {
            val cResolver = context.contentResolver
            // getType carries a numeric status string here instead of a MIME type. A null or empty
            // answer, as when no provider responds, takes the else branch and gives APP_UNKNOWN.
            val type = cResolver.getType(uri)
            if (!type.isNullOrEmpty()) {
                logDebug("get type: $type")
                // Example: "1" gives APP_LOGIN, "0" gives APP_NOT_LOGOUT and "7" gives
                // APP_UNKNOWN. A non-numeric string makes toInt throw NumberFormatException, which
                // the catch below turns into APP_UNKNOWN.
                when (type.toInt()) {
                    0 -> reportStatus(appStatusListener, IAppStatusListener.APP_NOT_LOGOUT, context, pkgName)
                    1 -> reportStatus(appStatusListener, IAppStatusListener.APP_LOGIN, context, pkgName)
                    else -> reportStatus(appStatusListener, IAppStatusListener.APP_UNKNOWN, context, pkgName)
                }
            } else {
                logDebug("not found uri client")
                reportStatus(appStatusListener, IAppStatusListener.APP_UNKNOWN, context, pkgName)
            }
        } catch (e: Exception) {
            // Provider and permission errors end here. An exception thrown by the listener inside
            // reportStatus above is caught too, so the listener then gets a second call with
            // APP_UNKNOWN.
            logDebug("startContentProvider error: ${e.message}")
            reportStatus(appStatusListener, IAppStatusListener.APP_UNKNOWN, context, pkgName)
        }
    }

    /**
     * Same sequence as the overload above, except that the caller supplies the package.
     */
    override fun setAppStatusListener(context: Context, appStatusListener: IAppStatusListener, packageName: String) {
        val startLog = JSONObject().apply {
            put("cpkg", context.packageName)
            put("pkg", packageName)
        }
        StatisticsLog.sdkLog("app_status_start", startLog.toString())
        val isInstalled = Util.isHostInstalled(context, packageName)
        if (!isInstalled) {
            reportStatus(appStatusListener, IAppStatusListener.APP_UNINSTALLED, context, packageName)
            return
        }
        
        val cpAuthority = "$packageName.authorization.info.AppInfoComponent"
        val uri = Uri.parse("content://$cpAuthority?from=login")
        logDebug("app info uri: $uri")
        
        try {
            val cResolver = context.contentResolver
            val type = cResolver.getType(uri)
            if (!type.isNullOrEmpty()) {
                logDebug("get type: $type")
                when (type.toInt()) {
                    0 -> reportStatus(appStatusListener, IAppStatusListener.APP_NOT_LOGOUT, context, packageName)
                    1 -> reportStatus(appStatusListener, IAppStatusListener.APP_LOGIN, context, packageName)
                    else -> reportStatus(appStatusListener, IAppStatusListener.APP_UNKNOWN, context, packageName)
                }
            } else {
                logDebug("not found uri client")
                reportStatus(appStatusListener, IAppStatusListener.APP_UNKNOWN, context, packageName)
            }
        } catch (e: Exception) {
            logDebug("startContentProvider error: ${e.message}")
            reportStatus(appStatusListener, IAppStatusListener.APP_UNKNOWN, context, packageName)
        }
    }

    /**
     * The listener is called before the result event is logged, so an exception from onAppStatus
     * skips that log entry.
     */
    fun reportStatus(listener: IAppStatusListener, status: Int, context: Context, pkg: String) {
        listener.onAppStatus(status)
        val resultLog = JSONObject().apply {
            put("statusCode", status)
            put("cpkg", context.packageName)
            put("pkg", pkg)
        }
        StatisticsLog.sdkLog("app_status_result", resultLog.toString())
    }

    fun logDebug(message: String) {
        if ("googleplay" == "devtest") Log.d("AppInfoApi", message)
    }
}
