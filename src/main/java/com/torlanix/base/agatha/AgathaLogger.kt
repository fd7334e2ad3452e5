package com.torlanix.base.agatha

import android.content.Context
import android.util.Log

/** The app's diagnostics log: entries and API errors, written to the device log under "Agatha". */
class AgathaLogger private constructor(private val packageName: String) {

    /** One entry: its parts joined by " | ". */
    fun log(parts: List<String>) {
        Log.i(TAG, "$packageName: " + parts.joinToString(" | "))
    }

    fun logApiError(responseStatus: Int, url: String, method: String, responseBody: String, errorCode: String) {
        Log.w(TAG, "$packageName: $errorCode $method $url -> $responseStatus $responseBody")
    }

    companion object {
        private const val TAG = "Agatha"

        @Volatile
        private var instance: AgathaLogger? = null

        @JvmStatic
        fun getInstance(context: Context): AgathaLogger =
            instance ?: synchronized(this) {
                instance ?: AgathaLogger(context.applicationContext?.packageName ?: context.packageName).also { instance = it }
            }
    }
}
