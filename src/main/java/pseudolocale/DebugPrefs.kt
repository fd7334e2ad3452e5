package pseudolocale

import android.content.Context
import preference.PreferenceDelegate

/** The pseudo-locale of the debug menu: whether it is on, and its language (domain) and region. */
class DebugPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.pseudolocale", Context.MODE_PRIVATE)

    var isActive: Boolean by PreferenceDelegate(prefs, "isActive", false)
    var domain: String by PreferenceDelegate(prefs, "domain", "")
    var region: String by PreferenceDelegate(prefs, "region", "")
}
