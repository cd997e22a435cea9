/*
 * A callback that reports an app's status as one of the four companion constants, -1 through 2.
 */
package com.valrotec.michat_authorization.api

interface IAppStatusListener {
    fun onAppStatus(logStatus: Int)

    companion object {
        const val APP_UNKNOWN = -1
        const val APP_UNINSTALLED = 0
        const val APP_NOT_LOGOUT = 1
        const val APP_LOGIN = 2
    }
}
