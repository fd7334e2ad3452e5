/*
 * Tests turning biometrics on from the settings page and using them on the pay-offline pad, with
 * Robolectric's BiometricManager shadow set to allow strong biometrics and AndroidKeyStoreStandIn
 * installed for the key. The flow is: open Home, open settings, tap the switch, type the passcode,
 * and the biometric prompt shows. FingerprintSensorShadow.succeed answers the prompt with its
 * CryptoObject, while ShadowBiometricPrompt's error helper answers it with an error. @After resets
 * the prompt shadow and clears the key store so neither carries into the next test.
 */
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

@RunWith(RobolectricTestRunner::class)
class WalletBiometricsTest {
    @get:Rule
    val launched = Launched()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Pumps the main looper up to 400 times with 50 ms sleeps, about 20 s, before failing.
     */
    private fun <T : Any> await(get: () -> T?): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * A throw from fetchSemanticsNodes before any composition exists counts as not shown yet.
     */
    private fun shown(text: String) = compose.waitUntil(10_000) {
        runCatching { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false)
    }

    /**
     * Depth-first search of the view tree for the first SwitchCompat; null when there is none.
     */
    private fun switchOf(view: View): SwitchCompat? =
        view as? SwitchCompat ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { switchOf(g.getChildAt(it)) } }

    private fun openWallet(main: MainActivity, page: PageType): FragmentActivity {
        // Set on MainActivity's BiometricManager before the wallet opens, so later checks see
        // strong biometrics as available.
        Shadow.extract<ShadowBiometricManager>(main.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        main.walletEventHandler!!.openPage(page, true, false)
        val intent = await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WalletActivityContract.WALLET_ACTIVITY } }
        @Suppress("UNCHECKED_CAST")
        return launched.start(Class.forName(intent.component!!.className) as Class<Activity>, intent) as FragmentActivity
    }

    private fun settingsSwitch(activity: FragmentActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? WalletFragment)?.takeIf { it.isResumed }?.view?.let(::switchOf)

    /** Taps the settings page's switch and types the passcode; the biometric prompt shows. */
    private fun tapSettingsSwitch(activity: FragmentActivity): SwitchCompat {
        // The home has loaded its cards (its layout moves no more) before its settings entry is tapped.
        shown("**** 5678")
        // performScrollTo brings the entry on screen before it is clicked.
        shown("Settings entry title")
        compose.onNodeWithText("Settings entry title").performScrollTo().performClick()
        val switch = await { settingsSwitch(activity) }
        // The click does not turn the switch on by itself: the passcode pad comes first.
        switch.performClick()
        shown("Enter your wallet passcode")
        "135790".forEach { compose.onNodeWithText(it.toString()).performClick() }
        // The prompt shows only after the passcode is accepted.
        await { ShadowBiometricPrompt.getCurrentPrompt() }
        return switch
    }

    @After
    fun clear() {
        ShadowBiometricPrompt.reset()
        AndroidKeyStoreStandIn.clear()
    }

    /** The settings page's switch asks for the passcode, then the biometric prompt; a cancelled prompt is told and the switch stays off. */
    @Test
    fun theSettingsSwitchKeepsThePasscodeBehindTheBiometricPrompt() {
        // Signed in before MainActivity starts so the wallet opens for the test user.
        TestShop.signIn()
        AndroidKeyStoreStandIn.install()
        val activity = openWallet(launched.start(MainActivity::class.java), PageType.Home)
        val switch = tapSettingsSwitch(activity)
        // A cancelled prompt on the turn-on path fails the encryption step.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled")
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? ErrorDialogFragment }
        // The message is biometrics_encrypt_fail, the turn-on side's failure text.
        assertEquals(activity.getString(R.string.biometrics_encrypt_fail), dialog.message)
        assertFalse(switch.isChecked)
    }

    /**
     * Turned on from the settings page (the prompt's success keeps the passcode), biometrics unlock the
     * pay-offline pad: a passing error offers the prompt again, a cancelled prompt is told and the pad
     * stays, and the prompt's success sends the kept passcode as if typed: the payment starts.
     */
    @Test
    fun biometricsTurnedOnInTheSettingsUnlockThePayOfflinePad() {
        TestShop.signIn()
        AndroidKeyStoreStandIn.install()
        val main = launched.start(MainActivity::class.java)
        val wallet = openWallet(main, PageType.Home)
        tapSettingsSwitch(wallet)
        // Success hands back the prompt's CryptoObject, with which the app keeps the passcode.
        FingerprintSensorShadow.succeed()
        // Back on the settings page, the switch is on.
        await { settingsSwitch(wallet)?.takeIf { it.isChecked } }
        // The same MainActivity opens the pay-offline page, where the kept passcode is now usable.
        val activity = openWallet(main, PageType.Wallet)
        shown("Biometrics unlock")
        compose.onNodeWithText("Biometrics unlock").performClick()
        await { ShadowBiometricPrompt.getCurrentPrompt() }
        // A timeout counts as a passing error: it offers a retry dialog tagged wallet.biometrics
        // rather than the error dialog.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_TIMEOUT, "timeout")
        val retry = await { activity.supportFragmentManager.findFragmentByTag("wallet.biometrics") as? ClickableCardModifier }
        // The retry dialog's positive button shows the prompt again.
        await { retry.dialog as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { ShadowBiometricPrompt.getCurrentPrompt() }
        // A cancel on the unlock side is told with biometrics_decrypt_fail_desc, not the turn-on
        // message.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled")
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? ErrorDialogFragment }
        assertEquals(activity.getString(R.string.biometrics_decrypt_fail_desc), dialog.message)
        dialog.dismiss()
        // The pad is still shown, so its biometrics entry can be tapped again.
        compose.onNodeWithText("Biometrics unlock").performClick()
        await { ShadowBiometricPrompt.getCurrentPrompt() }
        FingerprintSensorShadow.succeed()
        // The kept passcode is sent as if typed, and the pay code screen shows.
        shown("Stop before transaction completed")
    }
}
