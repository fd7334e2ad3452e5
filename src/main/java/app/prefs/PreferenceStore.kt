/*
 * Stores and reads string values by key in one private SharedPreferences file.
 */
package app.prefs

import android.content.Context

/** The wallet's own preferences. */
class PreferenceStore(context: Context) {
    private val prefs = context.getSharedPreferences("garravio.prefs", Context.MODE_PRIVATE)

    fun put(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * Null when nothing was ever stored under the key.
     */
    fun get(key: String): String? = prefs.getString(key, null)
}
