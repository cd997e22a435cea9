/*
 * Builds a small event map from a component, an action and an optional result and extra, encodes
 * it with LogEncoder, and submits the upload to a cached thread pool, so log returns without
 * waiting for the upload. sdkLog fixes the component to game_center and forwards to log.
 */
package com.valrotec.michat_authorization.data_statistics

import android.util.Log
import app.log.LogEncoder
import app.log.LogRequest
import app.log.UploadTask
import java.util.HashMap
import java.util.concurrent.Executors

object StatisticsLog {
    private val threadPoolExecutor by lazy {
        Executors.newCachedThreadPool()
    }

    @JvmStatic
    fun log(component: String, action: String, extra: String?, result: String?) {
        val eventMap: MutableMap<String?, String?> = HashMap()
        eventMap["comp"] = component
        eventMap["action"] = action
        result?.let {
            eventMap["stt"] = it
        }
        extra?.let {
            eventMap["extra"] = it
        }
        // When the encoding is null the event is dropped; otherwise an UploadTask is queued with
        // 5000 passed to LogRequest.
        LogEncoder.encode(eventMap)?.let {
            threadPoolExecutor.submit(UploadTask(LogRequest(5000, it)))
        }
    }

    @JvmStatic
    fun sdkLog(action: String, extra: String? = null, result: String? = null) {
        // Events are echoed to logcat only in the devtest flavour
        if ("googleplay" == "devtest") {
            Log.i(
                "onEvent",
                "component:game_center action:${action} result:${result} extra:${extra}"
            )
        }
        log("game_center", action, result = result, extra = extra)
    }
}
