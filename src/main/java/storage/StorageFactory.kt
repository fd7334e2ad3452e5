package storage

import android.content.Context
import android.content.SharedPreferences
import prefs.SharedPrefs

object StorageFactory {
    /** The app's shared preferences, where the coupon local store keeps its data. */
    @JvmStatic
    fun create(context: Context): SharedPreferences = SharedPrefs.get(context)
}
