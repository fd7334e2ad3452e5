/*
 * Turns a verification result into opening the add-card UI: a full AddCreditCardFragment pushed
 * onto the back stack when no extra card providers are configured, otherwise a bottom sheet, and
 * then notifies the stored-value view model.
 */
package app.wallet.ui

import android.os.Bundle
import app.login.showSafely
import com.garravio.sdk.wallet.AddCreditCardBottomSheetFragment
import com.garravio.sdk.wallet.AddCreditCardFragment
import com.garravio.sdk.wallet.WalletViewModel3

internal class AddCardOnResult(
    val fragment: WalletViewModel3

) : (Boolean?) -> Unit {
    override operator fun invoke(verified: Boolean?) {
        // False and null results do nothing.
        if (verified == true) {
            val providers = fragment.activityViewModel.settings.value?.paymentMethodSetting?.extraCards

            // Missing settings or a missing payment setting also count as empty, so the full
            // fragment is chosen.
            if (providers.isNullOrEmpty()) {
                WalletUi.openFragmentWithDefaults(
                    fragment.requireActivity(),
                    AddCreditCardFragment(),
                    Bundle().apply {
                        putString("param3", fragment.activityViewModel.addCardParameter())
                    },
                    mode = NavMode.AddStack
                )
            } else {
                AddCreditCardBottomSheetFragment().showSafely(fragment.requireActivity().supportFragmentManager, "add.credit.card")
            }

            fragment.storedValueViewModel.onAddCreditCardOpened()
        }
    }
}
