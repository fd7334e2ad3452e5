package app.wallet.ui

import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.ErrorKind

internal object ShowSystemErrorAction: (FragmentActivity) -> Unit{
    override fun invoke(activity: FragmentActivity) {
        // Ignores the cause and always ends the wallet flow with SystemError.
        WalletUi.finishWithResult(activity, ErrorKind.SystemError)
    }
}

/** A fatal error's dialog button: the same end of the wallet flow. */
internal typealias SystemFatalErrorAction = ShowSystemErrorAction
