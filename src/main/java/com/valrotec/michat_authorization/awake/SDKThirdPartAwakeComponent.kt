/*
 * Lets apps that carry this provider wake each other. The calling side's WakeHelper.wakeUpPackages
 * finds providers in other allowed packages that answer an intent action and calls getType on each
 * one. On the receiving side, getType reads the caller's package from the URI and reports it
 * through the static awakeListener. If that listener is not set when a wake-up arrives, the
 * wake-up is dropped. The other provider methods only log and return empty values.
 */
package com.valrotec.michat_authorization.awake

import android.content.ContentProvider
import android.content.ContentProviderClient
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ComponentInfo
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.valrotec.michat_authorization.awake.model.ActionInfo

class SDKThirdPartAwakeComponent : ContentProvider() {

    companion object {
        @JvmField
        var awakeListener: AwakeListener? = null
        @JvmField
        val helper = WakeHelper()
    }
    override fun onCreate(): Boolean {
        helper.log("onCreate")
        return true
    }

    override fun insert(uri: Uri, cv: ContentValues?): Uri? {
        helper.log("insert $uri, $cv")
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selctionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        helper.log("query $uri, $projection, $selection, $selctionArgs, $sortOrder")
        return null
    }

    override fun getType(uri: Uri): String? {
        helper.log("getType $uri")
        uri.getQueryParameter("source")?.let { pkg ->
            helper.log("wake-up from: $pkg")
            // Posting to the main looper runs the listener on the main thread, 500 ms after
            // getType has already returned. A URI without a source parameter still gets the
            // success reply but notifies no one.
            Handler(Looper.getMainLooper()).postDelayed({
                awakeListener?.onWakedUp(pkg)
            }, 500)
        }
        // wakeUpPackages treats only this exact string as a successful wake-up.
        return "response_success"
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        helper.log("getType $uri, $selection, $selectionArgs")
        return 0
    }

    override fun update(
        uri: Uri,
        cv: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        helper.log("getType $uri, $cv, $selection, $selectionArgs")
        return 0
    }

    class WakeHelper {
        fun wakeUpPackages(
            context: Context,
            info: ActionInfo?
        ): List<String>? {
            // queryIntentContentProviders exists only from API 19 (KitKat), so older devices get
            // null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return null
            if (info?.pkgs.isNullOrEmpty() || info?.action.isNullOrEmpty()) return null
            // pkgs is a slash-separated allow-list, e.g. "a.b/c.d" gives ["a.b", "c.d"]. The empty
            // checks above make the !! hold.
            val splits = info!!.pkgs!!.split("/")
            val intent = Intent()
            intent.action = info.action
            val pm = context.packageManager
            val resolveLst =
                pm.queryIntentContentProviders(intent, 0)
            if (resolveLst.isEmpty()) {
                log("no package has WAKEUP_ACTION action")
                return null
            }
            val sourcePkg = context.packageName
            val result = ArrayList<String>()

            for (resolve in resolveLst) {
                // An entry without provider info becomes a bare ComponentInfo with a null package,
                // so the filter below ignores it.
                val providerInfo: ComponentInfo = resolve.providerInfo ?: ComponentInfo()
                val pkg = providerInfo.packageName
                // A provider is kept only if it lives in another package named in pkgs. With pkgs
                // "a.b/c.d", a provider in c.d is woken, while one in e.f or in this app is
                // skipped. The ProviderInfo check also smart-casts, so authority can be read.
                if (!TextUtils.isEmpty(pkg) && !TextUtils.equals(
                        sourcePkg,
                        pkg
                    ) && splits.contains(pkg) && providerInfo is ProviderInfo
                ) {
                    val uri = Uri.parse("content://${providerInfo.authority}?source=$sourcePkg")
                    log("awake uri: $uri")
                    val resolver = context.contentResolver
                    var provider: ContentProviderClient? = null
                    try {
                        // Connecting to the provider and calling getType is what reaches the other
                        // app. The finally block releases the client even when getType throws.
                        provider = resolver.acquireContentProviderClient(uri)
                        if (provider != null) {
                            val response = provider.getType(uri)
                            if (response != null) {
                                log("wake-up response: $response - $pkg")
                            }
                            if ("response_success" == response) {
                                result.add(pkg)
                                // Locks on the shared helper so that concurrent wakeUpPackages
                                // calls never run wakeUp at the same time.
                                synchronized(this) {
                                    awakeListener?.wakeUp(pkg, response)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception, including a JSONException from wakeUp, is only logged,
                        // and the loop goes on to the next provider.
                        log("startContentProvider error: ${e.message}")
                    } finally {
                        provider?.release()
                    }
                } else {
                    log("ignore package: $pkg")
                }
            }
            // Returns null rather than an empty list when no package answered with success.
            return result.takeIf { it.isNotEmpty() }
        }

        /**
         * With these two fixed literals the check is false, so log does nothing here.
         */
        fun log(message: String) {
            // Debug logging is only enabled in the devtest flavor
            if ("googleplay" == "devtest") {
                Log.d("SDK_ThirdPartAwake", message)
            }
        }
    }
}
