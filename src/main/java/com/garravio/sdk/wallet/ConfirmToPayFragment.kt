package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

/** The ways to pay the trade with: the user's credit cards and stored value. */
class ConfirmToPayFragment : Fragment() {
    private val activityViewModel: WalletActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                PaymentMethodsContent(activityViewModel, getString(R.string.confirm_to_pay_title), setOf("CreditCard", "StoredValue"))
            }
        }
}
