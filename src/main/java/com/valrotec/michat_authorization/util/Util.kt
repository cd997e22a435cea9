/*
 * Turns an authorization result Intent into success or failure callbacks, and checks host
 * installation via a package lookup whose exceptions become null.
 */
package com.valrotec.michat_authorization.util

import android.content.Context
import android.content.Intent
import com.valrotec.michat_authorization.api.IAuthResultResp
import com.valrotec.michat_authorization.bean.AuthResult

object Util {
    @JvmStatic
    fun handleResult(intent: Intent, resp: IAuthResultResp) {
        // A missing bundle or parcel leaves authResult null.
        val authResult = intent
            .getBundleExtra("authResultBundle")?.getParcelable<AuthResult>("authResult")
        // A null result matches no branch and reports 1001 "failed"; each other listed code passes
        // its own number.
        when (authResult?.code) {
                1000 -> resp.onSuccess(authResult.authCode!!)

                0 -> resp.onFailure(0, "host not installed")

                160 -> resp.onFailure(160, "request failed")

                161 -> resp.onFailure(161, "user canceled")

                1 -> resp.onFailure(1, "not support authorization")

                162 -> resp.onFailure(162, "auth function disabled")

                2 -> resp.onFailure(2, "open auth entrance failed")

                else -> resp.onFailure(1001, "failed")
            }
    }

    @JvmStatic
    fun <T> invokeCatchException(logic: () -> T?, exceptionLogic: (Exception.() -> T?)? = null): T? {
        return try {
            logic()
        } catch (e: Exception) {
            // Only Exception subclasses are caught; without a handler the result is null.
            if (exceptionLogic != null) {
                e.exceptionLogic()
            } else {
                null
            }
        }
    }

    fun isHostInstalled(context: Context, hostPackageName: String): Boolean {
        // A lookup exception, such as for an uninstalled package, yields null and hence false.
        return invokeCatchException(HostPackageInfoLoader(context, hostPackageName)) != null
    }
}
