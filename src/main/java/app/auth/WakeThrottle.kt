/*
 * Reports true while less than 10,800,000 ms have passed since the stored wake time.
 */
package app.auth

import android.content.Context
import android.preference.PreferenceManager

class WakeThrottle {
    companion object {
        @JvmStatic
        fun isRecentlyWoken(throttle: WakeThrottle, context: Context): Boolean {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // An unset key reads as 0, so the first check returns false. Example: a stored
            // 1,000,000 and a current 5,000,000 differ by 4,000,000, so the check returns true.
            val lastWokenTime = prefs.getLong("awake_last_wake_thirdpart_date", 0L)
            // 10800 seconds (3 hours) in milliseconds
            return System.currentTimeMillis() - lastWokenTime < 10800000L
        }
    }
}
