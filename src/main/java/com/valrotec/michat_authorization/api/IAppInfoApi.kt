/*
 * Declares how a caller registers a listener for an app's login status, either by default or for a
 * named package. It also holds the constants used in those requests.
 */
package com.valrotec.michat_authorization.api

import android.content.Context

import org.json.JSONException

interface IAppInfoApi {
    @Throws(JSONException::class)
    fun setAppStatusListener(
        context: Context,
        appStatusListener: IAppStatusListener
    )

    @Throws(JSONException::class)
    fun setAppStatusListener(
        context: Context,
        appStatusListener: IAppStatusListener,
        packageName: String
    )
    companion object {
        const val TAG = "AppInfoApi"

        const val APP_AUTHORITIES_SUFFIX = ".authorization.info.AppInfoComponent"
        const val PARAM_FROM = "from"
        const val FROM_LOGIN_STATUS = "login"
    }
}
