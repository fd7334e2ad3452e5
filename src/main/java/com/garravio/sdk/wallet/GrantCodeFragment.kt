/*
 * Verification screen of the forgotten-passcode flow. It takes its title from a string resource
 * and builds its VerifyViewModel lazily around a GrantCodeRepo. On a successful verify result it
 * moves on to PasscodeFragment.
 */
package com.garravio.sdk.wallet

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import walletcore.GrantCodeRepo
import app.wallet.ui.NavMode
import app.wallet.ui.TokenResponseBody
import app.wallet.ui.VerifyViewModel
import app.wallet.ui.VerificationViewModelFactory
import app.wallet.ui.WalletUi

internal class GrantCodeFragment : AbstractVerifyFragment<TokenResponseBody, GrantResponse>() {

    /**
     * The wallet name is ignored, so the title is always the same string resource.
     */
    override fun resolveTitle(walletName: String): String =
        getString(R.string.passcode_forget_title)

    /**
     * Replaces this screen with PasscodeFragment and passes the code as "grantCode". A response
     * without a grant code does nothing.
     */
    override fun onVerifyResult(data: GrantResponse) {
        data.grant?.verificationGrantId?.let { code ->
            WalletUi.openFragmentWithDefaults(
                requireActivity(),
                PasscodeFragment(),
                bundleOf("grantCode" to code),
                NavMode.Replace
            )
        }
    }

    /**
     * The factory runs on first access, where requireContext and requireArguments throw if the
     * fragment is detached or has no arguments; "grant.id" may still be null.
     */
    private val viewModelLazy = viewModels<VerifyViewModel<TokenResponseBody, GrantResponse>> {
        VerificationViewModelFactory(
            GrantCodeRepo(
                WalletUtils.buildClient(requireContext()),
                walletViewModel.currentToken(),
                walletViewModel.currentUser(),
                requireArguments().getString("grant.id")
            )
        )
    }

    override fun getViewModel(): VerifyViewModel<TokenResponseBody, GrantResponse> = viewModelLazy.value
}
