package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.wallet.ui.NavMode
import app.wallet.ui.PasscodeErrorType
import app.wallet.ui.ResetPasscodeFlow
import app.wallet.ui.VerificationActionHandler
import app.wallet.ui.UpdatePasscodeFlow
import app.wallet.ui.WalletUi
import app.wallet.ui.showPasscodeFailure
import kotlinx.coroutines.launch

/**
 * The passcode a wallet user must give before the wallet opens: a user to activate sets a first
 * one (entered twice) and sees the activation's success screen; a user to verify enters the
 * current one, then the user's status is loaded again and the activity opens the screen for it.
 */
class PasscodeFragment : Fragment() {
    private val activityViewModel: WalletActivityViewModel by activityViewModels()

    /** The wallet session, which holds the forgotten passcode's verification (BackPressHandler). */
    internal val viewModel: WalletActivityViewModel get() = activityViewModel

    /** A reset ignores back until its success dialog is confirmed. */
    internal lateinit var backCallback: OnBackPressedCallback

    /** A new passcode's first entry, waiting for its confirmation; a mismatch or a refusal starts over. */
    private var first by mutableStateOf<String?>(null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (arguments?.getString("grantCode") != null) backCallback = addBackCallback(null, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // A grant from a forgotten passcode's verification sets a new one, entered twice too.
                val activating = activityViewModel.userStatus.value == UserStatus.ActivationRequired || arguments?.getString("grantCode") != null
                val title = when {
                    !activating -> getString(R.string.passcode_enter_title)
                    first == null -> getString(R.string.passcode_set_title)
                    else -> getString(R.string.passcode_confirm_title)
                }
                PasscodePad(title) { passcode ->
                    when {
                        activating && first == null -> first = passcode
                        activating && first != passcode -> {
                            first = null
                            requireActivity().showPasscodeFailure(
                                app.wallet.ui.PasscodeErrorType.PasscodeConfirmedIncorrect, activityViewModel.settings.value?.passcodeValidate
                            )
                        }
                        else -> submit(passcode, activating)
                    }
                }
            }
        }

    private fun submit(passcode: String, activating: Boolean) {
        val user = activityViewModel.currentUserAccount() ?: return
        if (arguments?.getString("grantCode") != null) return reset(passcode, user)
        val flow = UpdatePasscodeFlow(activityViewModel.repository, activityViewModel.currentAccessToken().orEmpty(), user)
        viewLifecycleOwner.lifecycleScope.launch {
            activityViewModel.isLoading.value = true
            val result = if (activating) flow.setPasscode(passcode) else flow.updatePasscode(passcode)
            activityViewModel.isLoading.value = false
            result.onSuccess {
                // A first passcode ends the activation, told by its success screen; a checked one
                // lets the wallet open for the user's (new) status.
                if (activating) WalletUi.openFragmentWithDefaults(requireActivity(), ActivateSuccessFragment(), mode = NavMode.Replace)
                else if (arguments?.getString("passcode.destination") == "BioMetrics") {
                    // The settings page's switch: the checked passcode is kept behind biometrics, in this page's place.
                    parentFragmentManager.popBackStack()
                    WalletUi.openFragmentWithDefaults(requireActivity(), BiometricFragment(), Bundle().apply { putString("passcode", passcode) }, NavMode.AddStack)
                }
                else if (arguments?.getString("passcode.destination") == UPDATE) {
                    // The settings page's change: the checked passcode's grant lets a new one be set, in this page's place.
                    parentFragmentManager.popBackStack()
                    val grant = (it as? GrantResponse)?.grant?.verificationGrantId
                    WalletUi.openFragmentWithDefaults(requireActivity(), PasscodeFragment(), Bundle().apply {
                        putString("grantCode", grant)
                        putString("passcode.destination", UPDATE)
                    }, NavMode.AddStack)
                }
                else activityViewModel.refreshUser()
            }.onFailure {
                first = null
                requireActivity().showPasscodeFailure(flow.parseError(it.message), activityViewModel.settings.value?.passcodeValidate)
            }
        }
    }

    /**
     * A new passcode under the grant: entered, then confirmed to the server; its success dialog
     * leads back to the page that asked for the forgotten one, or, for a change from the settings
     * page (the grant of the checked passcode), back to that page.
     */
    private fun reset(passcode: String, user: UserAccount) {
        val update = arguments?.getString("passcode.destination") == UPDATE
        val flow = if (update) ResetPasscodeFlow(activityViewModel.repository, activityViewModel.currentAccessToken().orEmpty(), user)
        else VerificationActionHandler(activityViewModel.repository, activityViewModel.currentAccessToken().orEmpty(), user)
        flow.readArguments(requireArguments())
        viewLifecycleOwner.lifecycleScope.launch {
            activityViewModel.isLoading.value = true
            val result = flow.updatePasscode(passcode).let { if (it.isSuccess) flow.setPasscode(passcode) else it }
            activityViewModel.isLoading.value = false
            val activity = requireActivity()
            result.onSuccess {
                if (update) {
                    backCallback.isEnabled = false
                    WalletUi.showMessageDialog(activity, getString(R.string.passcode_reset_success)) { parentFragmentManager.popBackStack() }
                }
                // No biometric unlock is kept under the old passcode, so none is lost with it.
                else PasscodeResetListener(this@PasscodeFragment, backCallback)(true)
            }.onFailure {
                first = null
                val error = flow.parseError(it.message)
                activity.showPasscodeFailure(
                    PasscodeErrorType.values().find { type -> type.name == error.name } ?: PasscodeErrorType.UncaughtError,
                    activityViewModel.settings.value?.passcodeValidate,
                )
            }
        }
    }
}

/** The passcode.destination of a change from the settings page. */
internal const val UPDATE = "UpdatePasscode"

/** Six digits entered on a number pad; onComplete gets them once the sixth is in. */
@Composable
internal fun PasscodePad(title: String, onComplete: (String) -> Unit) {
    var digits by remember(title) { mutableStateOf("") }
    Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title)
        Text("●".repeat(digits.length) + "○".repeat(6 - digits.length), Modifier.padding(16.dp))
        listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("", "0", "⌫")).forEach { row ->
            Row(horizontalArrangement = Arrangement.SpaceEvenly) {
                row.forEach { key ->
                    TextButton(enabled = key.isNotEmpty(), onClick = {
                        if (key == "⌫") digits = digits.dropLast(1)
                        else if (digits.length < 6) {
                            digits += key
                            if (digits.length == 6) onComplete(digits).also { digits = "" }
                        }
                    }) { Text(key) }
                }
            }
        }
    }
}
