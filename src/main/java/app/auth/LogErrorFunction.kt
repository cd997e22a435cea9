/*
 * Logs the exception message and returns false, which AuthApi counts as a failed attempt.
 */
package app.auth

import android.util.Log

object LogErrorFunction : (Exception) -> Any? {
    override fun invoke(e: Exception): Any? {
        Log.e("authSdk", "errorMessage = ${e.message}")
        return false
    }
}
