package com.torlanix.utils

import android.net.Uri
import com.torlanix.base.config.AppSettings

object UrlUtils {
    /** Whether [url] is a link to the shop's own site, which the app opens itself. */
    @JvmStatic
    fun isAppUrl(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        return host.equals(AppSettings.getCustomDomain().ifEmpty { AppSettings.getDefaultDomain() }, ignoreCase = true)
    }
}
