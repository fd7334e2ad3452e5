package com.torlanix.utils

import android.net.Uri
import com.torlanix.base.config.AppSettings

object UrlUtils {
    /** Whether [url] is a link to the shop's own site (its domain's host), which the app opens itself. */
    @JvmStatic
    fun isAppUrl(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        val domain = AppSettings.getCustomDomain().ifEmpty { AppSettings.getDefaultDomain() }
        return host.equals(Uri.parse("https://$domain").host, ignoreCase = true)
    }
}
