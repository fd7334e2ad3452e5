/*
 * Stores the chosen locale and routes wallet results back to a caller. context and launcher are
 * lateinit and must be assigned before use. updateLocale records the callback, saves the locale,
 * then runs sender, so results arriving later reach that callback.
 */
package app.wallet.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import app.locale.LocaleSetting
import app.prefs.PreferenceStore

internal class LocaleController(internal val locale: LocaleSetting) {
    internal lateinit var context: Context
    internal lateinit var launcher: ActivityResultLauncher<LaunchRequest>
    private var onLocaleChanged: ((WalletResult) -> Unit)? = null

    internal fun updateLocale(sender: () -> Unit, onLocaleChanged: (WalletResult) -> Unit) {
        // Each call replaces the previous callback; before any call, results are dropped.
        this.onLocaleChanged = onLocaleChanged

        val prefs = PreferenceStore(context)
        // The locale is saved before sender runs, so the request sees it.
        prefs.put("garravio.locale", locale.value)

        sender()
    }

    /** A wallet page's result goes to the callback given with the launch that opened it. */
    internal fun handleResult(result: WalletResult) {
        onLocaleChanged?.invoke(result)
    }
}
