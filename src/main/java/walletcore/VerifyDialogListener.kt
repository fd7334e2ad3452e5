/*
 * Sends the forgotten passcode's first verification code from a verify dialog and, on success,
 * moves to the code entry screen. GrantCodeRepo's resend stores the grant id the answer carries,
 * and that id goes to the fragment so the typed code is checked against it. The wallet's loading
 * flag is raised before the call and cleared when it finishes.
 */
package walletcore

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.wallet.ui.NavMode
import app.wallet.ui.VerificationMethod
import app.wallet.ui.VerifyDialogEvent
import app.wallet.ui.WalletUi
import com.garravio.sdk.wallet.GrantCodeFragment
import com.garravio.sdk.wallet.TimerInfo
import com.garravio.sdk.wallet.VerifyDialog
import com.garravio.sdk.wallet.WalletUtils
import com.garravio.sdk.wallet.currentToken
import com.garravio.sdk.wallet.currentUser
import kotlinx.coroutines.launch

/**
 * The verify dialog's send: the forgotten passcode's first code goes by SMS; once it is sent, the
 * code screen opens, with the wallet's wait before another may be asked for. A refusal is told.
 */
class VerifyDialogListener(private val dialog: VerifyDialog) : () -> Unit {
    override fun invoke() {
        val activity = dialog.requireActivity()
        val wallet = dialog.walletViewModel
        val user = wallet.currentUser()
        // A new repo per send starts without a grantId; resend fills it from the answer.
        val repo = GrantCodeRepo(WalletUtils.buildClient(activity), wallet.currentToken(), user)
        val config = dialog.verifyConfig
        // The call runs in the activity's scope, so it is cancelled if the activity is destroyed.
        activity.lifecycleScope.launch {
            wallet.isLoading.value = true
            // onFinally clears the loading flag set just above.
            wallet.handleResult(
                repo.resend(VerificationMethod.SMS.code),
                onError = { WalletUi.showVerifyFailure(activity, repo.mapResendError(it.body.errorCode).errorDialogType) },
                onException = { WalletUi.showVerifyFailure(activity, VerifyDialogEvent.SystemError) },
                onFinally = { wallet.isLoading.value = false },
            ) {
                // The resend wait comes from the wallet settings, and is 0 while none are loaded.
                wallet.uiState.value = config.copy(timerInfo = TimerInfo(wallet.settings.value?.verificationCodeValidate?.resendSeconds ?: 0))
                // repo.grantId is read only after resend succeeded, so it holds the grant that
                // send just got.
                WalletUi.openFragmentWithDefaults(
                    activity, GrantCodeFragment(), bundleOf("param1" to user.phoneNumber, "grant.id" to repo.grantId), NavMode.AddStack,
                )
            }
        }
    }
}
