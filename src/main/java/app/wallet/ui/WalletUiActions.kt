package app.wallet.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.ErrorKind

/**
 * The wallet screens' navigation and dialogs, called with the activity they act on.
 */
object WalletUi {
    fun openFragmentWithDefaults(
        activity: FragmentActivity,
        destination: Fragment,
        args: Bundle? = null,
        mode: NavMode,
        popStackName: String? = null,
    ) = activity.openFragment(destination, args ?: Bundle(), mode, popStackName)

    /** Opens [fragment] in [navMode]; [tag] names the back-stack entry a pop goes back through. */
    fun openFragment(
        activity: FragmentActivity,
        fragment: Fragment,
        args: Bundle = Bundle(),
        navMode: NavMode,
        tag: String? = null,
    ) = activity.openFragment(fragment, args, navMode, tag)

    fun finishWithResult(activity: FragmentActivity, errorType: ErrorKind = ErrorKind.Success, url: String? = null, errorMessage: String = "") =
        activity.finishWithResult(errorType, url ?: "", errorMessage)

    fun showErrorDialog(
        activity: FragmentActivity,
        title: String? = null,
        message: String? = null,
        buttonText: String? = null,
        onClick: ((FragmentActivity) -> Unit)? = {},
    ) = activity.showErrorDialog(title, message, buttonText, onClick ?: {})

    /** A message with its one button; onConfirm runs when it is pressed. */
    fun showMessageDialog(activity: FragmentActivity, message: String?, onConfirm: (FragmentActivity) -> Unit) =
        activity.showErrorDialog(null, message, null, onConfirm)

    fun showVerifyFailure(activity: FragmentActivity, event: VerifyDialogEvent) = activity.showVerifyFailure(event)
}

/** Opens a wallet screen in the activity's content frame, with args (none: empty) and mode. */
fun FragmentActivity.openFragmentWithDefaults(fragment: Fragment, args: Bundle? = null, mode: NavMode) =
    WalletUi.openFragmentWithDefaults(this, fragment, args, mode)
