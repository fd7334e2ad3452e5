package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.wallet.ui.MultipassLoginCoroutine
import app.wallet.ui.VerifyDialogEvent
import app.wallet.ui.WalletUi
import app.wallet.ui.verifyLoginCoroutine
import kotlinx.coroutines.launch

/**
 * Takes the code sent by SMS (to "param1") for the login intent "login.intent.id"; once the server
 * accepts it, the wallet signs in again without asking.
 */
class SmsVerificationFragment : Fragment() {
    private val activityViewModel: WalletActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                PasscodePad(getString(R.string.sms_verification_title, arguments?.getString("param1").orEmpty())) { verify(it) }
            }
        }

    private fun verify(code: String) {
        val intentId = arguments?.getString("login.intent.id") ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            activityViewModel.isLoading.value = true
            val response = runCatching { verifyLoginCoroutine(activityViewModel.repository, code, intentId) }.getOrNull()
            activityViewModel.isLoading.value = false
            if (response?.isSuccessful == true) {
                // The login outlives this screen, which leaves at once.
                activityViewModel.viewModelScope.launch { MultipassLoginCoroutine(activityViewModel, true).run() }
                parentFragmentManager.popBackStack()
            } else {
                WalletUi.showVerifyFailure(requireActivity(), VerifyDialogEvent.UserVerifyFail)
            }
        }
    }
}
