/*
 * Tests WalletActivityViewModel, built for a trade id, against a TestWallet server. The theme and
 * settings loaders fill its observable fields from the values the server state holds.
 * MultipassLoginCoroutine runs a login that may first demand an SMS code; verifyLoginCoroutine is
 * called on the repo between two login attempts, so the second attempt finds the user verified.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.TradeInfo
import com.garravio.sdk.wallet.WalletActivityViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletSessionTest {
    private val wallet = TestWallet()
    /**
     * Trade defaults to T100, and the login test later expects the multipass token "mp-T100".
     */
    private fun viewModel(trade: String = "T100") = WalletActivityViewModel(wallet.repo, TradeInfo(trade))

    @After
    fun stop() = wallet.server.stop()

    @Test
    fun themeAndSettingsComeFromTheServer() = runBlocking {
        // Set before the view model loads, so the theme call returns this colour.
        wallet.state.primaryColor = "#123456"
        val viewModel = viewModel()
        themeLoadCoroutine(viewModel)
        settingsLoad(viewModel)
        assertEquals("#123456", viewModel.theme.value!!.color.primaryColor)
        assertEquals(10000, viewModel.settings.value!!.storedValuesSetting.depositUpperLimit)
        // Both loads have finished at this point, so isLoading is back to false.
        assertEquals(false, viewModel.isLoading.value)
    }

    @Test
    fun multipassLoginNeedsTheSmsCodeOnce() = runBlocking {
        // An unverified user makes the login stop and ask for a verification code.
        wallet.state.users.getValue("u1").verified = false
        val viewModel = viewModel()
        MultipassLoginCoroutine(viewModel, skipPrompt = false).run()
        assertEquals(LoginResultType.LoginVerificationRequired, viewModel.loginEvent.value)
        // A wrong code is refused with 400 and leaves the user unverified.
        assertEquals(400, verifyLoginCoroutine(wallet.repo, "000000", "u1").code())
        // Uses the code the server recorded for u1 in loginCodes.
        assertEquals(true, verifyLoginCoroutine(wallet.repo, wallet.state.loginCodes.getValue("u1"), "u1").body()!!.verified)
        MultipassLoginCoroutine(viewModel, skipPrompt = false).run()
        assertEquals("mp-T100", viewModel.multipass.value!!.multipassToken)
        // The renewed access token comes in a header.
        assertEquals("access-u1", viewModel.multipass.value!!.accessToken)
        // Any other refusal is a system error.
        val unknownTrade = viewModel("T404")
        // T404 is a trade the server does not know, and skipPrompt is true.
        MultipassLoginCoroutine(unknownTrade, skipPrompt = true).run()
        assertEquals(LoginResultType.SystemError, unknownTrade.loginEvent.value)
    }
}
