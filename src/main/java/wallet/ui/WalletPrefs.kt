package wallet.ui

import android.content.Context

/** Whether the wallet test switch of the debug menu is on. */
class WalletPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.wallet", Context.MODE_PRIVATE)

    var enabled: Boolean
        get() = prefs.getBoolean("enabled", false)
        set(value) = prefs.edit().putBoolean("enabled", value).apply()
}
