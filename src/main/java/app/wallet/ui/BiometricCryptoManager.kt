package app.wallet.ui

import android.security.keystore.KeyProperties
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.BiometricFragment
import com.garravio.sdk.wallet.SessionFactory
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

/** The wallet user's biometric session (BiometricAuthenticator2) under the name the setup page makes it by. */
object BiometricCryptoManager {
    fun create(activity: FragmentActivity, keyAlias: String): BiometricAuthenticator2 = SessionFactory.SessionCreator.create(activity, keyAlias)
}

/** The device's biometric prompt and the stored passcode it guards. */
val BiometricAuthenticator2.checker: BiometricKeyManager get() = biometricState

/** Keeps [passcode] encrypted behind the biometric prompt. */
fun BiometricAuthenticator2.encrypt(fragment: Fragment, passcode: String, onResult: (AuthResult) -> Unit) = authenticate(fragment, passcode, onResult)

fun BiometricAuthenticator2.isEnabled() = hasEnrolledKey()

/**
 * Unlocks the passcode kept behind biometrics: the prompt's cipher decrypts "bio.k1" (with the IV
 * kept as "bio.k2") into onPasscode. A key that can't start a cipher or decrypt is reset
 * (ResetBiometricsOnError); a prompt ended without a result goes to onResult.
 */
fun BiometricAuthenticator2.decrypt(fragment: Fragment, onPasscode: (String) -> Unit, onResult: (AuthResult) -> Unit) {
    val reset = ResetBiometricsOnError(checker, onResult)
    val cipher = try {
        Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7).apply {
            init(Cipher.DECRYPT_MODE, CardKeyStore().getOrCreateSecretKey(), IvParameterSpec(checker.loadBytes("bio.k2")))
        }
    } catch (e: GeneralSecurityException) {
        return reset(e)
    }
    checker.authenticate(fragment, cipher, BiometricTypeCallback(onResult), reset) { crypto ->
        onPasscode(String(crypto.cipher!!.doFinal(checker.loadBytes("bio.k1")), Charsets.UTF_8))
    }
}

/** The unlock's retry dialog asks the prompt again (the card page's RetryAction refreshes its cards). */
fun RetryAction(fragment: BiometricFragment): () -> Unit = fragment::retry

/** A failed setup's dialog confirmed: back to the settings page, its switch off. */
class EncryptFailAction(private val fragment: BiometricFragment) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) = fragment.close()
}

typealias EncryptFailConfirmAction = EncryptFailAction
