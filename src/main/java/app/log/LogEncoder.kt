package app.log

import app.network.DeviceInfo
import org.json.JSONException
import org.json.JSONObject

object LogEncoder {
    /**
     * One JSON object per entry: a random id, the time, the event's keys, and the device facts
     * that AuthSender.initialize collected. A null key fails the JSON and drops the event (null).
     */
    @JvmStatic
    fun encode(event: Map<String?, String?>): String? {
        return try {
            JSONObject().apply {
                put("id", LogUtils.randomId())
                put("time", System.currentTimeMillis())
                event.forEach { (key, value) -> put(key, value) }
                put("deviceId", DeviceInfo.deviceId)
                put("subscriberId", DeviceInfo.subscriberId)
                put("androidId", DeviceInfo.androidId)
                put("appVersionCode", DeviceInfo.appVersionCode)
                put("liteVersionCode", DeviceInfo.liteVersionCode)
            }.toString()
        } catch (e: JSONException) {
            null
        }
    }
}
