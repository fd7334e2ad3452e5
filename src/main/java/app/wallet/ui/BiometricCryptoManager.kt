package app.wallet.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.BiometricFragment
import com.garravio.sdk.wallet.SessionFactory

/** The wallet user's biometric session (BiometricAuthenticator2) under the name the setup page makes it by. */
object BiometricCryptoManager {
    fun create(activity: FragmentActivity, keyAlias: String): BiometricAuthenticator2 = SessionFactory.SessionCreator.create(activity, keyAlias)
}

/** The device's biometric prompt and the stored passcode it guards. */
val BiometricAuthenticator2.checker: BiometricKeyManager get() = biometricState

/** Keeps [passcode] encrypted behind the biometric prompt. */
fun BiometricAuthenticator2.encrypt(fragment: Fragment, passcode: String, onResult: (AuthResult) -> Unit) = authenticate(fragment, passcode, onResult)

fun BiometricAuthenticator2.isEnabled() = hasEnrolledKey()

/** A failed setup's dialog confirmed: back to the settings page, its switch off. */
class EncryptFailAction(private val fragment: BiometricFragment) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) = fragment.close()
}

typealias EncryptFailConfirmAction = EncryptFailAction
