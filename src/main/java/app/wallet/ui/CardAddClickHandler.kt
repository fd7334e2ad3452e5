/*
 * Handles a Boolean? permission result from a passcode screen. It opens a bottom sheet when the
 * settings list extra cards. Otherwise it opens the add-card fragment with the add-card parameter
 * under "param3".
 */
package app.wallet.ui

import android.os.Bundle
import app.login.showSafely
import com.garravio.sdk.wallet.AddCreditCardBottomSheetFragment
import com.garravio.sdk.wallet.AddCreditCardFragment
import com.garravio.sdk.wallet.PasscodeEnterFragment

class CardAddClickHandler(private val fragment: PasscodeEnterFragment) : (Boolean?) -> Unit{
    override operator fun invoke(allowed: Boolean?) {
        // Both null and false leave the screen and selections untouched.
        if (allowed == true) {
            val supportedCards = fragment.activityViewModel.settings.value?.paymentMethodSetting?.extraCards

            if (supportedCards?.isNotEmpty() == true) {
                AddCreditCardBottomSheetFragment().showSafely(fragment.requireActivity().supportFragmentManager, "add.credit.card")
            } else {
                WalletUi.openFragmentWithDefaults(fragment.requireActivity(), AddCreditCardFragment(), Bundle().apply { putString("param3", fragment.activityViewModel.addCardParameter()) }, NavMode.AddStack)
            }

            // Selections are cleared on both paths, after the new screen has been requested.
            fragment.viewModel.clearSelections()
        }
    }
}
