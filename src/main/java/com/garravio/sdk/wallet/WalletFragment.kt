package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

/** The wallet's settings page: every payment method the user keeps in the wallet. */
class WalletFragment : Fragment() {
    private val activityViewModel: WalletActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                PaymentMethodsContent(activityViewModel, getString(R.string.wallet_settings_title), emptySet())
            }
        }
}
