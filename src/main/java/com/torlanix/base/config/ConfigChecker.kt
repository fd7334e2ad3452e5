package com.torlanix.base.config

import android.content.Context
import android.net.ConnectivityManager

/** Whether the store chooser can be opened from [context]: it lists the shop's stores, so the device must be online. */
class ConfigChecker(private val context: Context) {
    @Suppress("DEPRECATION")
    fun isEnabled(): Boolean = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true
}
