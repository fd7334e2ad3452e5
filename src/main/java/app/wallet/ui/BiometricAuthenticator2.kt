/*
 * Checks that the keystore AES key can still initialise an AES/CBC/PKCS7 encrypt cipher, then
 * hands a freshly initialised cipher to the biometric state's prompt. If the key is permanently
 * invalidated, the "91payment" keystore entry is deleted. On that failure or an invalid-parameter
 * failure, ResetBiometrics is reported without prompting. After a successful prompt,
 * CryptoSuccessCallback encrypts the password and stores it under bio.k1, the key that
 * hasEnrolledKey checks.
 */
package app.wallet.ui

import android.security.keystore.KeyProperties
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.SessionFactory
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import javax.crypto.Cipher

class BiometricAuthenticator2(activity: FragmentActivity, uuid: String) : SessionFactory {

    private val keyStoreHelper = CardKeyStore()

    /**
     * Built once at construction; its status, preferences and loadBytes serve the methods here and
     * CryptoSuccessCallback.
     */
    val biometricState = buildBiometricAuth(activity, uuid)


    fun authenticate(
        fragment: Fragment,
        password: String,
        onResult: (AuthResult) -> Unit,
    ) {
        // Stays Valid only if the probe init below throws neither caught exception; any other
        // exception propagates to the caller.
        var v = KeyValidity.Valid
        try {
            val cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES +
                        "/" + KeyProperties.BLOCK_MODE_CBC +
                        "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7
            )
            val secretKey = keyStoreHelper.getOrCreateSecretKey()
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        } catch (e: android.security.keystore.KeyPermanentlyInvalidatedException) {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            keyStore.deleteEntry("91payment")
            v = KeyValidity.KeyPermanentlyInvalidated
        } catch (e: InvalidAlgorithmParameterException) {
            v = KeyValidity.InvalidAlgorithmParameter
        }


        when (v) {
            KeyValidity.Valid -> {
                // The prompt gets its own newly initialised cipher rather than the probe cipher.
                val cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES +
                            "/" + KeyProperties.BLOCK_MODE_CBC +
                            "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7
                )
                val secretKey = keyStoreHelper.getOrCreateSecretKey()
                cipher.init(Cipher.ENCRYPT_MODE, secretKey)


                biometricState.authenticate(fragment, cipher,
                    onResult = BiometricTypeCallback(onResult),
                    onResetBios = {
                        val keyStore = KeyStore.getInstance("AndroidKeyStore")
                        keyStore.load(null)
                        keyStore.deleteEntry("91payment")

                        onResult(AuthResult.ResetBiometrics)
                    },
                    onCryptoSuccessCallback = CryptoSuccessCallback(password, this, onResult))
            }
            KeyValidity.KeyPermanentlyInvalidated, KeyValidity.InvalidAlgorithmParameter -> {
                onResult(AuthResult.ResetBiometrics)
            }
        }
    }

    fun isAvailable(): Boolean {
        return biometricState.status == BiometricStatus.Success
    }

    /**
     * True whenever loadBytes finds a value under bio.k1; the IV under bio.k2 is not checked.
     */
    fun hasEnrolledKey(): Boolean {
        val bytes = biometricState.loadBytes("bio.k1")
        return bytes != null
    }
}
