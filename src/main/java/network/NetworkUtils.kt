package network

import android.content.Context
import android.net.ConnectivityManager
import appprovider.ProviderManager

/** The device's network state, read from the app's context. */
object NetworkUtils {
    /** Whether the active network is connected; false before the app's context is set. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val context = runCatching { ProviderManager.getInstance().provider.getProviderAppContext() }.getOrNull() ?: return false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isConnected(): Boolean = isNetworkAvailable()
}
