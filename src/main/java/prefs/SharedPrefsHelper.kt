package prefs

import android.content.Context
import android.content.SharedPreferences

/** Opens the app's shared preferences for a store that reads and writes them. */
class SharedPrefsHelper(context: Context) {
    @JvmField
    val sharedPreferences: SharedPreferences = SharedPrefs.get(context)
}
