/*
 * Wraps the androidx BiometricPrompt so that a Cipher can be unlocked by biometrics, and reads
 * Base64 values from SharedPreferences. Its fields are lateinit or nullable and must be set before
 * use: getStatus throws while status is null, and loadBytes throws while preferences is null.
 * authenticate builds a prompt whose BiometricAuthCallback sorts error codes into BiometricError
 * categories and passes the authenticated CryptoObject to onSucceed. Exceptions thrown by
 * onSucceed go to onSucceedButError.
 */
package app.wallet.ui

import android.content.SharedPreferences
import android.util.Base64
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import java.util.concurrent.Executor
import javax.crypto.Cipher

internal class BiometricAuthenticator {
    lateinit var promptInfo : BiometricPrompt.PromptInfo
    lateinit var biometricManager : BiometricManager
    lateinit var executor : Executor
    internal var status : BiometricStatus? = null
    var preferences : SharedPreferences? = null

    /**
     * Throws IllegalArgumentException until status has been assigned.
     */
    fun getStatus(): BiometricStatus {
        return status ?: throw IllegalArgumentException("biometrics should be init first!")
    }

    fun authenticate(
        fragment: Fragment,
        cipher: Cipher,
        onError : (BiometricError) -> Unit,
        onSucceedButError: (Exception) -> Unit,
        onSucceed: (BiometricPrompt.CryptoObject) -> Unit){
        val biometricPrompt = BiometricPrompt(
            fragment, executor,
            BiometricAuthCallback(onSucceed, onSucceedButError, onError)
        )
        // For any other status, including null, no prompt is shown and none of the three callbacks
        // is ever called.
        if(status == BiometricStatus.Success){
            biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
        }
    }

    /**
     * Returns null when the key is absent; stored text that is not valid Base64 makes
     * Base64.decode throw IllegalArgumentException.
     */
    fun loadBytes(key: String): ByteArray? {
        val preferences = preferences ?: throw IllegalArgumentException("did you Biometrics yet?")
        return preferences.getString(key, null)?.let {
            Base64.decode(it, Base64.DEFAULT)
        }
    }

    fun clearPreferences(){
        // Does nothing when preferences is unset; apply writes to disk asynchronously.
        preferences?.edit()?.clear()?.apply()
    }

    class BiometricAuthCallback(
        private val onSucceed : (BiometricPrompt.CryptoObject) -> Unit,
        private val onSucceedButError: (Exception) -> Unit,
        private val onError : (BiometricError) -> Unit): BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            // User and negative-button cancels map to Cancel, timeouts and processing failures to
            // Current, both lockouts to Lockout, and missing enrolment or device credential to
            // UserSettings. An error code not listed here produces no callback at all.
            when(errorCode){
                BiometricPrompt.ERROR_CANCELED -> {
                    onError(BiometricError.Permanent)
                }
                BiometricPrompt.ERROR_USER_CANCELED -> {
                    onError(BiometricError.Cancel)
                }
                BiometricPrompt.ERROR_HW_UNAVAILABLE -> {
                    onError(BiometricError.Permanent)
                }
                BiometricPrompt.ERROR_HW_NOT_PRESENT -> {
                    onError(BiometricError.Permanent)
                }
                BiometricPrompt.ERROR_UNABLE_TO_PROCESS -> {
                    onError(BiometricError.Current)
                }
                BiometricPrompt.ERROR_TIMEOUT -> {
                    onError(BiometricError.Current)
                }
                BiometricPrompt.ERROR_LOCKOUT -> {
                    onError(BiometricError.Lockout)
                }
                BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                    onError(BiometricError.Lockout)
                }
                BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                    onError(BiometricError.Cancel)
                }
                BiometricPrompt.ERROR_NO_BIOMETRICS -> {
                    onError(BiometricError.UserSettings)
                }
                BiometricPrompt.ERROR_VENDOR -> {
                    onError(BiometricError.Permanent)
                }
                BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL -> {
                    onError(BiometricError.UserSettings)
                }
                BiometricPrompt.ERROR_NO_SPACE -> {
                    onError(BiometricError.Permanent)
                }
            }
        }

        /**
         * A rejected biometric does not end the prompt, so no caller callback fires here.
         */
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            try{
                // A null cryptoObject means onSucceed is skipped and nothing is reported; an
                // exception from onSucceed, such as a cipher failure, is handed to
                // onSucceedButError.
                result.cryptoObject?.let(onSucceed)
            }catch (e: Exception){
                onSucceedButError(e)
            }
        }
    }
}
