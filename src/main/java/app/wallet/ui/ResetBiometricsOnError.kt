/*
 * Handles any exception the same way: it wipes the authenticator's preferences, deletes the
 * "91payment" AndroidKeyStore entry, then reports ResetBiometrics.
 */
package app.wallet.ui

import java.security.KeyStore

/**
 * Clears stored biometric data and the keystore key after an error.
 */
internal class ResetBiometricsOnError(
    private val biometrics : BiometricKeyManager,
    private val onReset : (BiometricResult) -> Unit
): (Exception) -> Unit{
    override fun invoke(e: Exception) {
        run {
            biometrics.authenticator.clearPreferences()
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // The Android keystore must be loaded before entries can be deleted.
            keyStore.load(null)
            keyStore.deleteEntry("91payment")
            onReset(BiometricResult.ResetBiometrics)
        }
    }
}
