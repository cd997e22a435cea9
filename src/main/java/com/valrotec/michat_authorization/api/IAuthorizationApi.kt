/*
 * Starts authorization for an app id. The extra parameters are optional and default to null.
 */
package com.valrotec.michat_authorization.api

import android.content.Context

interface IAuthorizationApi {
    fun auth(
        context: Context,
        appId: String,
        authExtraParams: Map<String, String>? = null
    )
}
