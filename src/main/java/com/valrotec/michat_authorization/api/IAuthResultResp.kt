/*
 * An authorization outcome callback: an auth code on success, or a code and an optional
 * description.
 */
package com.valrotec.michat_authorization.api

interface IAuthResultResp {
    fun onSuccess(authCode: String)

    fun onFailure(code: Int, desc: String?)
}
