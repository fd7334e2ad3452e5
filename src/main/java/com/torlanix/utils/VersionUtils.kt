/*
 * Reads the version name from the package manager; a null version name comes back as an empty
 * string.
 */
package com.torlanix.utils

import app.main.AppContextHolder

/** The installed app's version. */
object VersionUtils {
    fun getAppVersionName(): String {
        val context = AppContextHolder.context
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
