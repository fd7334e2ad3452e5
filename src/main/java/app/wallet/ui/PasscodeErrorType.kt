package app.wallet.ui

import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.ErrorKind

/**
 * Why a new passcode was refused, as the passcode screens tell the user; action runs when the
 * dialog is confirmed: a user whose status does not allow it leaves the wallet, the others retry.
 */
enum class PasscodeErrorType {
    UserStatusIncorrect,
    PasscodeInvalid,
    PasscodeConfirmedIncorrect,
    UncaughtError,
    PasscodeRestricted,
    UserPasscodeIncorrect,
    SystemError;

    fun action(activity: FragmentActivity) {
        if (this == UserStatusIncorrect) activity.finishWithResult(ErrorKind.IllegalUser)
    }
}
