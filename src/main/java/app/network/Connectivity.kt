package app.network

import android.content.Context
import android.net.ConnectivityManager

object Connectivity {
    /**
     * Asks the app context's active network. Before AuthSender.initialize there is no context to
     * ask, so the upload is tried.
     */
    @JvmStatic
    fun isConnected(): Boolean {
        val manager = AuthSender.appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return true
        return manager.activeNetworkInfo?.isConnected == true
    }
}
