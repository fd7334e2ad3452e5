/*
 * Every read and write goes to SharedPreferences under key, with nothing cached here. Only Boolean
 * and String values are handled.
 */
package preference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in [prefs] under [key]; reads give [default] while the key has not been written.
 */
class PreferenceDelegate<T>(
    private val prefs: SharedPreferences,
    private val key: String,
    private val default: T,
) : ReadWriteProperty<Any?, T> {

    /**
     * The branch follows the runtime type of default, not of T, so a Boolean default reads with
     * getBoolean.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is Boolean -> prefs.getBoolean(key, default) as T
        is String -> prefs.getString(key, default) as T
        else -> throw IllegalArgumentException("Unsupported preference type for $key")
    }

    /**
     * apply writes to disk in the background, but SharedPreferences updates its in-memory copy
     * first, so a getValue right after sees the new value.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        when (value) {
            is Boolean -> prefs.edit().putBoolean(key, value).apply()
            is String -> prefs.edit().putString(key, value).apply()
            else -> throw IllegalArgumentException("Unsupported preference type for $key")
        }
    }
}
