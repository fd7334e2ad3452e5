/*
 * Runs after a successful biometric crypto prompt: encrypts the password with the authenticated
 * cipher and saves the Base64 ciphertext as bio.k1 and the cipher's IV as bio.k2 in the biometric
 * state's preferences, then reports Success.
 */
package app.wallet.ui

import android.util.Base64
import androidx.biometric.BiometricPrompt

class CryptoSuccessCallback(
    private val password: String,
    private val authenticator: BiometricAuthenticator2,
    private val onResult: (AuthResult) -> Unit,
) : (BiometricPrompt.CryptoObject) -> Unit {
    override fun invoke(crypto: BiometricPrompt.CryptoObject) {
        val cipher = crypto.cipher
        // If the crypto object holds no cipher, nothing is stored and onResult is never called.
        if (cipher != null) {
            val encryptedBytes = cipher.doFinal(password.toByteArray(Charsets.UTF_8))
            if (encryptedBytes != null) {
                // Null preferences throw instead of skipping the save.
                authenticator.biometricState.preferences?.edit()?.putString(
                    "bio.k1",
                    Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
                )?.apply()
                    ?: throw IllegalArgumentException("did you init Biometrics yet?")
            }
            val iv = cipher.iv
            if (iv != null) {
                authenticator.biometricState.preferences?.edit()?.putString(
                    "bio.k2",
                    Base64.encodeToString(iv, Base64.DEFAULT)
                )?.apply()
                    ?: throw IllegalArgumentException("did you init Biometrics yet?")
            }
            onResult(AuthResult.Success)
        }
    }
}
