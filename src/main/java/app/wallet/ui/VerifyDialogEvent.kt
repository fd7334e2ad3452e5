package app.wallet.ui

import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.ErrorKind

/**
 * What a failed verification tells the user; action runs when its dialog is confirmed. Events
 * that make going on pointless close the wallet with their result.
 */
sealed class VerifyDialogEvent {
    open fun action(activity: FragmentActivity) {}

    object Restricted : VerifyDialogEvent() {
        override fun action(activity: FragmentActivity) = activity.finishWithResult(ErrorKind.Cancel)
    }

    object UserStatusIncorrect : VerifyDialogEvent() {
        override fun action(activity: FragmentActivity) = activity.finishWithResult(ErrorKind.IllegalUser)
    }

    object SystemFatalError : VerifyDialogEvent() {
        override fun action(activity: FragmentActivity) = activity.finishWithResult(ErrorKind.SystemError)
    }

    object TempRestricted : VerifyDialogEvent()
    object UserVerifyFail : VerifyDialogEvent()
    object SystemError : VerifyDialogEvent()
    object VerificationError : VerifyDialogEvent()

    /** Too many codes requested; the user is pointed to support. */
    data class VerificationLimitReached(val contactSupport: String?) : VerifyDialogEvent()
}
