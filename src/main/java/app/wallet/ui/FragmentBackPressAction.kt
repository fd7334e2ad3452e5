package app.wallet.ui

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * Back on a wallet screen: onBack when given; otherwise a cancelable screen goes back as usual
 * and any other ignores it.
 */
class FragmentBackPressAction(
    private val fragment: Fragment,
    private val onBack: (() -> Unit)?,
    private val isCancelable: Boolean,
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        when {
            onBack != null -> onBack.invoke()
            isCancelable -> {
                callback.isEnabled = false
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                callback.isEnabled = true
            }
        }
    }
}
