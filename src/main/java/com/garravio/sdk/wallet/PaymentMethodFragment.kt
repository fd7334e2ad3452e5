package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import app.wallet.ui.UpdatePasscodeFlow
import app.wallet.ui.showPasscodeFailure
import kotlinx.coroutines.launch

/**
 * Asks for the passcode before the payment method page named by "passcode.destination"
 * (PayOffline: the cards to pay with in store; StoredValue: the stored-value cards).
 */
class PaymentMethodFragment : Fragment() {
    private val activityViewModel: WalletActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                var unlocked by remember { mutableStateOf(false) }
                if (!unlocked) {
                    PasscodePad(getString(R.string.passcode_enter_title)) { passcode -> check(passcode) { unlocked = true } }
                } else if (arguments?.getString("passcode.destination") == "StoredValue") {
                    PaymentMethodsContent(activityViewModel, getString(R.string.stored_value_title), setOf("StoredValue"))
                } else {
                    PaymentMethodsContent(activityViewModel, getString(R.string.pay_offline_title), setOf("CreditCard", "StoredValue"))
                }
            }
        }

    private fun check(passcode: String, onChecked: () -> Unit) {
        val user = activityViewModel.currentUserAccount() ?: return
        val flow = UpdatePasscodeFlow(activityViewModel.repository, activityViewModel.currentAccessToken().orEmpty(), user)
        viewLifecycleOwner.lifecycleScope.launch {
            activityViewModel.isLoading.value = true
            val result = flow.updatePasscode(passcode)
            activityViewModel.isLoading.value = false
            result.onSuccess { onChecked() }.onFailure {
                requireActivity().showPasscodeFailure(flow.parseError(it.message), activityViewModel.settings.value?.passcodeValidate)
            }
        }
    }
}
