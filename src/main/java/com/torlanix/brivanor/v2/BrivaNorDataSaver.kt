package com.torlanix.brivanor.v2

import android.content.Context
import appprovider.ProviderManager

/** Keeps member zone data on the device as JSON, by key. */
object BrivaNorDataSaver {
    private fun prefs() = ProviderManager.getInstance().provider.getProviderAppContext()
        .getSharedPreferences("com.torlanix.brivanor.v2.memberzonedatasaver", Context.MODE_PRIVATE)

    @JvmStatic
    fun save(key: String, json: String) = prefs().edit().putString(key, json).apply()
}
