/*
 * Writes one route argument into a bundle, choosing the setter from the value's runtime type; the
 * `type` argument does not take part in the choice.
 */
package com.torlanix.nineyirouter.routeargs

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/** Puts a route argument into its bundle by its type. */
object BundleArgs {
    /**
     * Static, so Java callers can call BundleArgs.put directly.
     */
    @JvmStatic
    fun <T> put(type: Class<T>, bundle: Bundle, value: T, key: String) {
        // Checks run top to bottom. Any value that is not a String, Int, Boolean or Parcelable
        // must be Serializable, or the cast throws. A null value matches none of the checks and is
        // stored with putSerializable as null.
        when (value) {
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            else -> bundle.putSerializable(key, value as Serializable?)
        }
    }
}
