// Test stand-in for the device's fingerprint sensor: a Robolectric shadow of the framework's
// BiometricPrompt, registered for every test in robolectric.properties. Robolectric's own shadow
// (kept for the current prompt, its errors and cancel) answers a success without the CryptoObject
// that androidx.biometric hands to authenticate(crypto, cancel, executor, callback); this one keeps
// them, so that succeed() answers the prompt with its CryptoObject, as an enrolled finger does.
package com.garravio.sdk.wallet

import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(BiometricPrompt::class, minSdk = 28)
class FingerprintSensorShadow : ShadowBiometricPrompt() {
    private class Session(val crypto: BiometricPrompt.CryptoObject, val executor: Executor, val callback: BiometricPrompt.AuthenticationCallback)

    @Implementation
    override fun authenticate(crypto: BiometricPrompt.CryptoObject, cancel: CancellationSignal, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) {
        super.authenticate(crypto, cancel, executor, callback)
        session = Session(crypto, executor, callback)
    }

    companion object {
        private var session: Session? = null

        /** The current prompt succeeds with the CryptoObject it was shown with. */
        fun succeed() {
            val current = checkNotNull(session.takeIf { ShadowBiometricPrompt.getCurrentPrompt() != null }) { "no prompt with a CryptoObject is shown" }
            ShadowBiometricPrompt.reset()
            session = null
            val result = ReflectionHelpers.callConstructor(
                BiometricPrompt.AuthenticationResult::class.java,
                ClassParameter.from(BiometricPrompt.CryptoObject::class.java, current.crypto),
                ClassParameter.from(Int::class.javaPrimitiveType, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC),
            )
            current.executor.execute { current.callback.onAuthenticationSucceeded(result) }
        }
    }
}
