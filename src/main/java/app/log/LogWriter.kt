/*
 * Writes each log request's content to its own file named by a timestamp, inside a "MiChatSdkLog"
 * directory under the external files directory of AuthSender.appContext.
 */
package app.log

import app.log.format.TimestampFormatter
import app.network.AuthSender
import java.io.File
import java.util.Locale

object LogWriter {
    @JvmField
    var dateFormat: TimestampFormatter? = null

    init {
        dateFormat = TimestampFormatter.create("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
    }

    fun writeLog(logObj: LogRequest) {
        // With no context or no external storage the log is dropped silently. Two writes in the
        // same millisecond get the same name, and the second overwrites the first.
        val logDir = getLogDir() ?: return
        val fileName = dateFormat?.format(System.currentTimeMillis()) ?: System.currentTimeMillis().toString()
        File(logDir, fileName).writeText(logObj.content)

    }

    fun getLogDir(): File? {
        val context = AuthSender.appContext
        val appDir = context?.getExternalFilesDir(null)?.absolutePath
        return if (appDir != null) {
            File(appDir + File.separator + "MiChatSdkLog").also { if (!it.exists()) it.mkdirs() }
        } else {
            null
        }
    }
}
