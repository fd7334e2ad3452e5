package com.garravio.sdk.wallet

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.wallet.ui.MultipassLoginCoroutine
import app.wallet.ui.VerificationViewModelFactory
import app.wallet.ui.VerifyViewModel
import app.wallet.ui.settingsLoad
import kotlinx.coroutines.launch
import walletcore.LoginVerificationRepo

/**
 * Takes the code sent by SMS (to "param1") for the login intent "login.intent.id", with another sent
 * once the settings' wait counts down; once the server accepts it, the wallet signs in again without
 * asking.
 */
class SmsVerificationFragment : AbstractVerifyFragment<LoginIntentData, LoginData>() {

    override fun resolveTitle(title: String): String = title

    override fun onVerifyResult(result: LoginData) {
        // The login outlives this screen, which leaves at once.
        walletViewModel.viewModelScope.launch { MultipassLoginCoroutine(walletViewModel, true).run() }
        parentFragmentManager.popBackStack()
    }

    private val viewModelLazy = viewModels<VerifyViewModel<LoginIntentData, LoginData>> {
        VerificationViewModelFactory(
            LoginVerificationRepo(walletViewModel.repository, walletViewModel.tradeInfo.id, requireArguments().getString("login.intent.id"))
        )
    }

    override fun getViewModel(): VerifyViewModel<LoginIntentData, LoginData> = viewModelLazy.value

    /** The wait before another code may be asked for is the settings' (loaded first when the login has not yet). */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            if (walletViewModel.settings.value == null) settingsLoad(walletViewModel)
            walletViewModel.uiState.value = VerifyConfig(null, timerInfo = TimerInfo(walletViewModel.settings.value?.verificationCodeValidate?.resendSeconds ?: 0))
        }
    }
}
