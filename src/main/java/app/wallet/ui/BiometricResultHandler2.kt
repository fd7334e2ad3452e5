/*
 * Maps each SetDefaultResultCode from a biometric attempt to a response on the given fragment. A
 * temporary failure opens a retry dialog. Success stores checker.hasEnrolledKey() in the view
 * model's biometricEnrolled. Cancel, reset and user-setting codes show an error dialog and then
 * refresh that same flag. Any other code does nothing.
 */
package app.wallet.ui

import app.login.showSafely
import com.garravio.sdk.wallet.BiometricFragment
import com.garravio.sdk.wallet.ClickableCardModifier

class BiometricResultHandler2(
    private val fragment: BiometricFragment,
    private val checker: BiometricAuthenticator2,
) : (SetDefaultResultCode) -> Unit {
    override fun invoke(result: SetDefaultResultCode) {
        when (result) {
            SetDefaultResultCode.CurrentError -> {
                // retry
                val dialog = ClickableCardModifier().apply {
                    this.title = fragment.getString(R.string.biometrics_fail_title)
                    this.desc = fragment.getString(R.string.biometrics_decrypt_temp_fail_desc)

                    this.positiveText = fragment.getString(R.string.biometrics_decrypt_again)
                    // The positive button runs RetryAction on this fragment, and the negative
                    // button falls back to passcode entry with NoOpAction5.
                    this.positiveListener = RetryAction(fragment)

                    this.negativeText = fragment.getString(R.string.biometrics_enter_passcode)
                    this.negativeListener = NoOpAction5
                }
                // The dialog is shown on the activity's fragment manager under the tag
                // "wallet.biometrics", not on the fragment's child manager.
                dialog.showSafely(fragment.requireActivity().supportFragmentManager, "wallet.biometrics")
            }

            SetDefaultResultCode.Success -> {
                fragment.viewModel.biometricEnrolled.value = checker.hasEnrolledKey()
            }

            SetDefaultResultCode.Cancel,
            SetDefaultResultCode.ResetBiometrics,
            SetDefaultResultCode.NeedUserSetting -> {
                WalletUi.showErrorDialog(fragment.requireActivity(),
                    fragment.getString(R.string.biometrics_fail_title),
                    fragment.getString(R.string.biometrics_decrypt_fail_desc),
                    null,
                    null)

                // The flag is refreshed after the dialog is shown, so it holds whatever
                // hasEnrolledKey() returns after the failed attempt.
                fragment.viewModel.biometricEnrolled.value = checker.hasEnrolledKey()
            }

            else -> {}
        }
    }
}
