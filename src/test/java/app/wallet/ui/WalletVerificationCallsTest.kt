/*
 * Tests separate wallet server calls through TestWallet, with WalletConfirmPayments registered on
 * the same server and state. It covers resending an SMS code for a grant, listing unpaid trades,
 * fetching a payment method's redirect URL, and PinViewModel reloading its user. Call objects are
 * run as functions or through send, and their results are read as HTTP responses or
 * OperationResult.
 */
package app.wallet.ui

import android.os.Looper
import com.garravio.sdk.wallet.ForgetVerificationsCallback
import com.garravio.sdk.wallet.OperationResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.WalletConfirmPayments
import stubs.server.registerWalletAuth

@RunWith(RobolectricTestRunner::class)
class WalletVerificationCallsTest {
    private val wallet = TestWallet()
    /**
     * Adds these routes to the shared server as the test class is built, before any test makes a
     * call.
     */
    private val confirm = WalletConfirmPayments(wallet.state).also { wallet.server.registerWalletAuth(it) }

    @After
    fun stop() = wallet.server.stop()

    /** A code sent again replaces the first; only the new one verifies the grant. */
    @Test
    fun aResentCodeVerifiesTheGrant() = runBlocking {
        val grant = wallet.repo.service.getApi().forgetVerifications("access-u1", "session-u1", ForgetVerificationsCallback("sms"))
            .body()!!.grant!!.verificationGrantId
        // Asking for the grant already sent one code, recorded under the grant id.
        val first = wallet.state.sentCodes.getValue(grant)
        // Sending again to this number replaces the code stored for the grant.
        SendVerificationsCoroutine(wallet.repo, "access-u1", grant, "0912345678").send()
        val second = wallet.state.sentCodes.getValue(grant)
        assertNotEquals(first, second)
        // The first code no longer matches once it has been replaced.
        assertFalse(VerifyCodeCoroutine(wallet.repo, first, grant, "channel", "sms")().isSuccessful)
        assertTrue(VerifyCodeCoroutine(wallet.repo, second, grant, "channel", "sms")().isSuccessful)
        // A successful check removes the grant's entry from sentCodes, so the same code cannot
        // verify a second time.
        assertFalse(grant in wallet.state.sentCodes)
    }

    /** The user's unpaid trades are listed; a payment method's redirect needs the user's own token. */
    @Test
    fun pendingPaymentsAndRedirect() = runBlocking {
        // Creates unpaid order O1 for u1 with 300, which the listed transaction's detail reports.
        confirm.order("u1", "O1", 300)
        assertEquals(300, PendingPaymentsFetcher(wallet.repo, "u1")().body()!!.transactions.single().detail)
        val redirect = fetchRedirectUrl(wallet.repo, "u1", "cc1", "device-1", "access-u1")
        assertTrue((redirect as OperationResult.Success).data.redirectUrl.endsWith("/pay/cc1?deviceId=device-1"))
        // The URL is only given with a token the server accepts for u1; access-u2 does not get a
        // Success.
        assertFalse(fetchRedirectUrl(wallet.repo, "u1", "cc1", "device-1", "access-u2") is OperationResult.Success)
    }

    /** The PIN pad's user is loaded again from the server, and the pad is ready after it. */
    @Test
    fun thePinPadReloadsItsUser() {
        val pin = PinViewModel(wallet.repo, "access-u1", wallet.user)
        // getUser loads asynchronously, and its result reaches userAccount through the main
        // looper.
        pin.getUser()
        // Idles and sleeps 20 ms per round while no user is set, giving up to 200 rounds; once the
        // user arrives, the remaining rounds do nothing.
        repeat(200) { if (pin.userAccount.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertEquals("0912345678", pin.userAccount.value!!.phoneNumber)
        assertEquals(PinViewModel.UiState.Ready, pin.uiState.value)
    }
}
