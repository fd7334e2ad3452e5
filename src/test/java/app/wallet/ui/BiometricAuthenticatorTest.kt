/*
 * Runs BiometricAuthenticator2 in a FragmentActivity with AndroidKeyStoreStandIn installed and
 * Robolectric's biometric shadows. After a successful prompt the passcode is stored AES/CBC
 * encrypted, the IV under bio.k2 and the ciphertext under bio.k1, with a keystore key under
 * "91payment". ResetBiometricsOnError or an invalidated key removes both the key and the
 * enrolment. A cancelled prompt reports Cancel, missing biometrics give NeedUserSetting, and
 * BiometricEnrollLauncher opens the system enrolment settings for strong biometrics.
 */
package app.wallet.ui

import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.FingerprintSensorShadow
import com.garravio.sdk.wallet.SessionFactory
import com.garravio.sdk.wallet.WalletFragment
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadow.api.Shadow
import stubs.keystore.AndroidKeyStoreStandIn

@RunWith(RobolectricTestRunner::class)
class BiometricAuthenticatorTest {
    private lateinit var activity: FragmentActivity
    /**
     * Hosts the biometric prompt; it is added to the activity with commitNow so it is attached
     * before authenticate runs.
     */
    private val fragment = Fragment()
    /**
     * Every AuthResult delivered to the callbacks lands here in order, so the tests can assert the
     * whole sequence.
     */
    private val results = mutableListOf<AuthResult>()

    @Before
    fun host() {
        // Installed before the activity is built so every keystore use in the test goes through
        // it.
        AndroidKeyStoreStandIn.install()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
    }

    /**
     * Sets whether the shadowed BiometricManager can authenticate and which type it reports, then
     * creates a session for "card-1" through SessionFactory.
     */
    private fun session(enrolled: Boolean): BiometricAuthenticator2 {
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(enrolled)
            // The stand-in answers an unconnected service with the type set here as its error code.
            setAuthenticatorType(if (enrolled) BiometricManager.Authenticators.BIOMETRIC_STRONG else BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)
        }
        return SessionFactory.SessionCreator.create(activity, "card-1")
    }

    /**
     * Idles before the answer so the prompt is up, and after it so the result reaches the
     * callback.
     */
    private fun prompt(answer: () -> Unit) {
        shadowOf(Looper.getMainLooper()).idle()
        answer()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun passcodeIsKeptEncryptedBehindTheBiometricPrompt() {
        val auth = session(enrolled = true)
        assertTrue(auth.isAvailable())
        auth.authenticate(fragment, "135790") { results += it }
        // An empty answer only lets the prompt show before the fingerprint success is delivered.
        prompt {}
        prompt { FingerprintSensorShadow.succeed() }
        assertEquals(listOf(AuthResult.Success), results)
        // The key is read under the alias the authenticator uses; the cast fails unless it is a
        // SecretKey.
        val key = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getKey("91payment", null) as SecretKey
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // The IV is stored under bio.k2 and the ciphertext under bio.k1. Decrypting them here
        // checks that the passcode was encrypted with the keystore key.
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(auth.biometricState.loadBytes("bio.k2")))
        assertEquals("135790", String(cipher.doFinal(auth.biometricState.loadBytes("bio.k1"))))
        assertTrue(auth.hasEnrolledKey())
        // A failure after the prompt resets biometrics: stored passcode and key are gone.
        ResetBiometricsOnError(auth.biometricState) { results += it }(Exception("decrypt"))
        // ResetBiometrics is reported, and the enrolled key and the keystore alias are both gone.
        assertEquals(AuthResult.ResetBiometrics, results.last())
        assertFalse(auth.hasEnrolledKey())
        assertFalse(KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.containsAlias("91payment"))
    }

    @Test
    fun promptErrorsAndChangedBiometricsAreReported() {
        val auth = session(enrolled = true)
        auth.authenticate(fragment, "135790") { results += it }
        prompt { ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_USER_CANCELED, "cancel") }
        // Enrolling other biometrics voids the key: it is deleted and no prompt is shown.
        AndroidKeyStoreStandIn.invalidate("91payment")
        auth.authenticate(fragment, "135790") { results += it }
        assertEquals(listOf(AuthResult.Cancel, AuthResult.ResetBiometrics), results)
        assertFalse(KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.containsAlias("91payment"))
        assertFalse(auth.hasEnrolledKey())
    }

    @Test
    fun withoutEnrolledBiometricsNoPromptIsShown() {
        val auth = session(enrolled = false)
        // Without enrolled biometrics the status is NeedUserSetting and isAvailable is false.
        assertEquals(BiometricStatus.NeedUserSetting, auth.biometricState.status)
        assertFalse(auth.isAvailable())
    }

    @Test
    fun enrollmentOpensTheSystemSettingsForStrongBiometrics() {
        val screen = WalletFragment()
        // Created only: the page's view (its switch) needs the wallet activity.
        activity.supportFragmentManager.beginTransaction().add(screen, "wallet").setMaxLifecycle(screen, androidx.lifecycle.Lifecycle.State.CREATED).commitNow()
        // The launcher is built for the wallet page and invoked with the activity, which starts
        // the enrolment intent.
        BiometricEnrollLauncher(screen)(activity)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_BIOMETRIC_ENROLL, intent.action)
        // The default of 0 makes the check fail if the allowed-authenticators extra is missing.
        assertEquals(BiometricManager.Authenticators.BIOMETRIC_STRONG, intent.getIntExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, 0))
    }
}
