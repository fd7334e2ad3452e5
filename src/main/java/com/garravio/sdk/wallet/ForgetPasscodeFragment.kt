package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.wallet.ui.NavMode
import app.wallet.ui.VerificationViewModelFactory
import app.wallet.ui.VerifyViewModel
import app.wallet.ui.WalletUi

/**
 * A forgotten passcode: a code is sent by SMS to the user's phone (and again on request); the code
 * typed, once the server accepts it, gives the grant under which PasscodeFragment sets a new one.
 */
class ForgetPasscodeFragment : Fragment() {
    private val activityViewModel: WalletActivityViewModel by activityViewModels()

    private val viewModel: VerifyViewModel<GrantResponse, GrantResponse> by viewModels {
        VerificationViewModelFactory(
            ForgetPasscodeUseCase(activityViewModel.repository, activityViewModel.currentAccessToken().orEmpty(), activityViewModel.currentUserAccount()!!)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val resend = viewModel.resendStateLive.observeAsState().value
                Column {
                    PasscodePad(getString(R.string.sms_verification_title, activityViewModel.currentUserAccount()?.phoneNumber.orEmpty())) { code ->
                        viewModel.verifyStateLive.value?.onVerifyCodeChange?.invoke(code)
                        viewModel.verifyStateLive.value?.verify?.invoke()
                    }
                    if (resend?.restricted == false) TextButton(onClick = resend.resendVerification) { Text(getString(R.string.verify_sms_send)) }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.loading.observe(viewLifecycleOwner) { activityViewModel.isLoading.value = it }
        viewModel.events.observe(viewLifecycleOwner) { event ->
            event ?: return@observe
            viewModel.events.value = null
            ShowDialogLambda(this)(event)
        }
        viewModel.verifyResult.observe(viewLifecycleOwner) { result ->
            val grant = result?.grant?.verificationGrantId ?: return@observe
            viewModel.verifyResult.value = null
            WalletUi.openFragmentWithDefaults(requireActivity(), PasscodeFragment(), bundleOf("grantCode" to grant), NavMode.AddStack)
        }
        // The first code goes out as the screen opens.
        if (savedInstanceState == null) viewModel.resendStateLive.value?.resendVerification?.invoke()
    }
}
