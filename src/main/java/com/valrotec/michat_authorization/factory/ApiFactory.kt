/*
 * Hands out new AppStatusApi and AuthApi instances behind their interfaces and performs SDK setup
 * in init. init logs an sdk_awake_init event that carries the host package name and version
 * values, initializes AuthSender, starts a dedicated handler thread that runs an AwakeTask one
 * minute later, and finally installs a listener wrapper on SDKThirdPartAwakeComponent.
 */
package com.valrotec.michat_authorization.factory

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import app.auth.AppStatusApi
import app.auth.AuthApi
import app.auth.AwakeListenerWrapper
import app.auth.AwakeTask
import app.auth.WakeThrottle
import app.network.AuthSender
import com.valrotec.michat_authorization.api.IAppInfoApi
import com.valrotec.michat_authorization.api.IAuthorizationApi
import com.valrotec.michat_authorization.awake.AwakeListener
import com.valrotec.michat_authorization.awake.SDKThirdPartAwakeComponent
import com.valrotec.michat_authorization.data_statistics.StatisticsLog
import org.json.JSONObject

object ApiFactory {
    @JvmStatic
    fun getAppInfoApi(): IAppInfoApi {
        return AppStatusApi()
    }

    @JvmStatic
    fun getAuthApi(): IAuthorizationApi {
        return AuthApi()
    }

    @JvmStatic
    fun init(context: Context, awakeListener: AwakeListener? = null) {
        val extra = JSONObject().apply {
            put("cpkg", context.packageName)
            put("ver_name", "1.0.2")
            put("ver_code", 20220310)
        }.toString()
        StatisticsLog.sdkLog("sdk_awake_init", extra)
        val wakeThrottle = WakeThrottle()
        AuthSender.initialize(context)
        val handlerThread = HandlerThread("awake_thread")
        handlerThread.start()
        // The delay is 60000 ms, and the task runs on the looper of awake_thread rather than the
        // caller's thread, using the same WakeThrottle created above.
        Handler(handlerThread.looper).postDelayed(
            AwakeTask(
                wakeThrottle,
                context,
            ), 60000L
        )
        // Wrapped even when awakeListener is null, so the component always holds a non-null
        // wrapper.
        SDKThirdPartAwakeComponent.awakeListener =
            AwakeListenerWrapper(context, awakeListener)
    }

}
