/*
 * Returns the context's default SharedPreferences through the framework PreferenceManager.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The app's own shared preferences. */
object SharedPrefs {
    @JvmStatic
    fun get(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
