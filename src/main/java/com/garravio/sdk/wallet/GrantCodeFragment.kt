package com.garravio.sdk.wallet

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import walletcore.GrantCodeRepo
import app.wallet.ui.NavMode
import app.wallet.ui.TokenResponseBody
import walletcore.VerifyViewModel
import walletcore.VerifyViewModelFactory
import app.wallet.ui.WalletUi

internal class GrantCodeFragment : AbstractVerifyFragment() {

    override fun resolveTitle(walletName: String): String =
        getString(R.string.passcode_forget_title)

    /**
     * Replaces this screen with GrantResultFragment and passes the code as "grantCode". A response
     * without a grant code does nothing.
     */
    override fun showGrantResult(data: GrantResponse) {
        data.grant?.code?.let { code ->
            WalletUi.openFragmentWithDefaults(
                context = requireActivity(),
                fragment = GrantResultFragment(),
                bundleArgs = bundleOf("grantCode" to code),
                navMode = NavMode.Replace
            )
        }
    }

    /**
     * The factory reads requireContext() and walletViewModel, so viewModel must first be read
     * after the fragment is attached.
     */
    private val viewModelLazy = viewModels<VerifyViewModel<TokenResponseBody, GrantResponse>> {
        VerifyViewModelFactory(
            request = GrantCodeRepo(
                repository = WalletUtils.buildClient(requireContext()),
                partnerId = walletViewModel.partnerId(),
                externalMerchantUserId = walletViewModel.externalMerchantUserId()
            )
        )
    }

    override val viewModel: VerifyViewModel<TokenResponseBody, GrantResponse>
        get() = viewModelLazy.value
}
