package com.torlanix.settings.referee

import android.content.Context

/** The referee bound to this device (their store and name), and whether binding one needs a login. */
class RefereeSettings(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.referee", Context.MODE_PRIVATE)

    fun saveLocationName(locationName: String?) = prefs.edit().putString(LOCATION_NAME, locationName).apply()

    fun saveRefereeName(refereeName: String?) = prefs.edit().putString(REFEREE_NAME, refereeName).apply()

    fun getLocationName(): String? = prefs.getString(LOCATION_NAME, null)

    fun getRefereeName(): String? = prefs.getString(REFEREE_NAME, null)

    /** Whether a referee is bound: one has been saved. */
    fun isBindRefereeMan(): Boolean = !prefs.getString(REFEREE_NAME, null).isNullOrEmpty()

    fun hasNeedRefereeLogin(): Boolean = prefs.getBoolean(NEED_REFEREE_LOGIN, false)

    private companion object {
        const val LOCATION_NAME = "LocationName"
        const val REFEREE_NAME = "RefereeName"
        const val NEED_REFEREE_LOGIN = "HasNeedRefereeLogin"
    }
}
