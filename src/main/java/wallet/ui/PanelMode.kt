package wallet.ui

import android.content.Context
import app.wallet.ui.WalletResult
import com.garravio.sdk.wallet.ErrorKind

/** The host's default handling of a wallet result: a redirect goes to the page it names. */
class PanelMode(private val handler: EventHandler, private val context: Context) : (WalletResult) -> Unit {
    override fun invoke(result: WalletResult) {
        if (result.resultCode == ErrorKind.Redirect.name && result.redirectUrl.isNotEmpty()) {
            handler.handleRedirect(context, result.redirectUrl)
        }
    }
}
