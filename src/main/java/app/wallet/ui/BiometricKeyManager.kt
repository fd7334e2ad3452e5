package app.wallet.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import javax.crypto.Cipher

/** Whether the device can show a strong biometric prompt now. */
enum class BiometricStatus {
    Success, TemporaryError, NeedUserSetting, DeviceNotSupported;

    companion object {
        fun of(canAuthenticate: Int): BiometricStatus = when (canAuthenticate) {
            BiometricManager.BIOMETRIC_SUCCESS -> Success
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> NeedUserSetting
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> DeviceNotSupported
            else -> TemporaryError
        }
    }
}

/** How a biometric prompt ended without a result. */
enum class BiometricError { Permanent, Cancel, Current, Lockout, UserSettings }

/** The prompt's error as the biometric callers name it. */
typealias BiometricType = BiometricError

/** The outcome of storing the passcode behind biometrics. */
enum class AuthResult {
    Success, Cancel, CurrentError, PermanentError, Lockout, NeedUserSetting, ResetBiometrics;

    companion object {
        fun fromType(type: BiometricType): AuthResult = when (type) {
            BiometricError.Permanent -> PermanentError
            BiometricError.Cancel -> Cancel
            BiometricError.Current -> CurrentError
            BiometricError.Lockout -> Lockout
            BiometricError.UserSettings -> NeedUserSetting
        }
    }
}

/** The outcome as the biometric result handlers name it. */
typealias BiometricResult = AuthResult

/** The outcome as the unlock's handlers name it (BiometricResultHandler2, LoadResultHandler). */
typealias SetDefaultResultCode = AuthResult
typealias ResultCode = AuthResult

/** Whether the keystore key can start a cipher. */
enum class KeyValidity { Valid, KeyPermanentlyInvalidated, InvalidAlgorithmParameter }

/** A wallet user's biometric prompt and the ciphertext it guards, for BiometricAuthenticator2. */
class BiometricKeyManager internal constructor(internal val authenticator: BiometricAuthenticator) {
    val status: BiometricStatus? get() = authenticator.status
    val preferences: SharedPreferences? get() = authenticator.preferences

    fun loadBytes(key: String): ByteArray? = authenticator.loadBytes(key)

    fun status() = status

    /** Whether a passcode is kept behind biometrics (CryptoSuccessCallback stored it). */
    fun isBiometricsEnabled() = loadBytes("bio.k1") != null

    fun clearPreferences() = authenticator.clearPreferences()

    fun authenticate(
        fragment: Fragment,
        cipher: Cipher,
        onResult: (BiometricType) -> Unit,
        onResetBios: (Exception) -> Unit,
        onCryptoSuccessCallback: (BiometricPrompt.CryptoObject) -> Unit,
    ) = authenticator.authenticate(fragment, cipher, onResult, onResetBios, onCryptoSuccessCallback)
}

/** The prompt (strong biometrics, passcode as the way out) and the preferences kept per wallet user. */
fun buildBiometricAuth(activity: FragmentActivity, uuid: String): BiometricKeyManager {
    val authenticator = BiometricAuthenticator().apply {
        biometricManager = BiometricManager.from(activity)
        executor = ContextCompat.getMainExecutor(activity)
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.biometrics_prompt_title))
            .setNegativeButtonText(activity.getString(R.string.biometrics_enter_passcode))
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .build()
        status = BiometricStatus.of(biometricManager.canAuthenticate(BIOMETRIC_STRONG))
        preferences = activity.getSharedPreferences("wallet.biometrics.$uuid", Context.MODE_PRIVATE)
    }
    return BiometricKeyManager(authenticator)
}
