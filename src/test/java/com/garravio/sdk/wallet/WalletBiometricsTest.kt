package com.garravio.sdk.wallet

import android.app.Activity
import android.content.DialogInterface
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.FragmentActivity
import api.coroutines.TestShop
import app.wallet.ui.CardKeyStore
import app.wallet.ui.CryptoSuccessCallback
import app.wallet.ui.WalletActivityContract
import com.torlanix.Launched
import com.torlanix.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import stubs.keystore.AndroidKeyStoreStandIn
import wallet.ui.PageType
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
class WalletBiometricsTest {
    @get:Rule
    val launched = Launched()

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun <T : Any> await(get: () -> T?): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun shown(text: String) = compose.waitUntil(10_000) {
        runCatching { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false)
    }

    private fun switchOf(view: View): SwitchCompat? =
        view as? SwitchCompat ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { switchOf(g.getChildAt(it)) } }

    @After
    fun clear() {
        ShadowBiometricPrompt.reset()
        AndroidKeyStoreStandIn.clear()
    }

    /** The settings page's switch asks for the passcode, then the biometric prompt; a cancelled prompt is told and the switch stays off. */
    @Test
    fun theSettingsSwitchKeepsThePasscodeBehindTheBiometricPrompt() {
        TestShop.use()
        AndroidKeyStoreStandIn.install()
        val main = launched.start(MainActivity::class.java)
        main.walletEventHandler!!.openPage(PageType.Home, true, false)
        val intent = await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WalletActivityContract.WALLET_ACTIVITY } }
        @Suppress("UNCHECKED_CAST")
        val activity = launched.start(Class.forName(intent.component!!.className) as Class<Activity>, intent) as FragmentActivity
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        // The home has loaded its cards (its layout moves no more) before its settings entry is tapped.
        shown("**** 5678")
        shown("Settings entry title")
        compose.onNodeWithText("Settings entry title").performScrollTo().performClick()
        val settings = await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? WalletFragment }
        val switch = await { settings.view?.let(::switchOf) }
        switch.performClick()
        shown("Enter your wallet passcode")
        "135790".forEach { compose.onNodeWithText(it.toString()).performClick() }
        await { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled")
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? ErrorDialogFragment }
        assertEquals(activity.getString(R.string.biometrics_encrypt_fail), dialog.message)
        assertFalse(switch.isChecked)
    }

    /**
     * With the passcode kept behind biometrics, the pay-offline pad offers the biometric entry; a
     * passing error offers the prompt again, a cancelled prompt is told and the pad still takes the passcode. (Robolectric's prompt answers
     * without the cipher, so the kept passcode is stored as the prompt's success stores it, and the
     * unlock's success can't run here.)
     */
    @Test
    fun thePadsBiometricEntryFallsBackToThePasscode() {
        TestShop.use()
        AndroidKeyStoreStandIn.install()
        val main = launched.start(MainActivity::class.java)
        Shadow.extract<ShadowBiometricManager>(main.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding").apply { init(Cipher.ENCRYPT_MODE, CardKeyStore().getOrCreateSecretKey()) }
        CryptoSuccessCallback("135790", SessionFactory.SessionCreator.create(main, "u1")) {}(androidx.biometric.BiometricPrompt.CryptoObject(cipher))
        main.walletEventHandler!!.openPage(PageType.Wallet, true, false)
        val intent = await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WalletActivityContract.WALLET_ACTIVITY } }
        @Suppress("UNCHECKED_CAST")
        val activity = launched.start(Class.forName(intent.component!!.className) as Class<Activity>, intent) as FragmentActivity
        shown("Biometrics unlock")
        compose.onNodeWithText("Biometrics unlock").performClick()
        // A passing error offers the prompt again.
        await { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_TIMEOUT, "timeout")
        val retry = await { activity.supportFragmentManager.findFragmentByTag("wallet.biometrics") as? ClickableCardModifier }
        await { retry.dialog as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled")
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? ErrorDialogFragment }
        assertEquals(activity.getString(R.string.biometrics_decrypt_fail_desc), dialog.message)
        dialog.dismiss()
        "135790".forEach { compose.onNodeWithText(it.toString()).performClick() }
        shown("Stop before transaction completed")
    }
}
