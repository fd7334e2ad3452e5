package quasatra

import android.content.Context

/** Whether the server-driven UI (DC) test switch of the debug menu is on. */
class DcPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.dc", Context.MODE_PRIVATE)

    var enabled: Boolean
        get() = prefs.getBoolean("enabled", false)
        set(value) = prefs.edit().putBoolean("enabled", value).apply()
}
