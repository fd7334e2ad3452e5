/*
 * Reacts to a biometric setup result: on Success it tells the fragment that encryption succeeded,
 * otherwise it shows an error dialog whose button runs EncryptFailAction.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.BiometricFragment

internal class BiometricResultHandler(
    private val fragment : BiometricFragment,
    private val biometrics : BiometricKeyManager): (BiometricResult) -> Unit{
    override fun invoke(result: BiometricResult) {
        if (result == BiometricResult.Success) {
            fragment.onEncryptSuccess()
        }else{
            WalletUi.showErrorDialog(
                fragment.requireActivity(),
                message = fragment.getString(R.string.biometrics_encrypt_fail),
                onClick = EncryptFailAction(fragment)
            )
        }
        // Runs after either branch, so the shared flag always mirrors the key manager's current
        // state.
        fragment.shared.biometricEnabled.value = biometrics.isBiometricsEnabled()
    }
}
