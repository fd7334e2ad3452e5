/*
 * Exposes a boolean recommendation setting stored in the app's default shared preferences through
 * a property delegate.
 */
package app.cms

import android.content.Context
import android.preference.PreferenceManager
import preference.PreferenceDelegate

class RecommendationSettings(context: Context) {

    /**
     * Kept in default shared preferences under the key prefixed with
     * "com.torlanix.cms.RecommendationSettingSharedPrefs.", defaulting to false.
     */
    var isJooiiActive: Boolean by context.createPref("isJooiiActive", false)

    private companion object {

        // Each call builds its own delegate over the default preferences, using the given key
        // under the fixed namespace and the given default.
        fun Context.createPref(key: String, default: Boolean): PreferenceDelegate<Boolean> {
            val prefs by lazy { PreferenceManager.getDefaultSharedPreferences(this) }
            return PreferenceDelegate(
                prefs,
                "com.torlanix.cms.RecommendationSettingSharedPrefs.$key",
                default
            )
        }
    }
}
