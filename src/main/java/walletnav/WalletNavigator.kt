package walletnav

import androidx.fragment.app.FragmentActivity
import app.wallet.ui.finishWithResult
import com.garravio.sdk.wallet.ErrorKind

object WalletNavigator {
    /**
     * Closes the wallet screen with its result (finishWithResult). [defaults] has a bit set for each
     * argument left at its default: 1 the code (success), 2 the redirect URL (none).
     */
    @JvmStatic
    fun closeWallet(activity: FragmentActivity, code: ErrorKind?, url: String?, defaults: Int) {
        activity.finishWithResult(
            code?.takeIf { defaults and 1 == 0 } ?: ErrorKind.Success,
            url?.takeIf { defaults and 2 == 0 } ?: "",
        )
    }
}
