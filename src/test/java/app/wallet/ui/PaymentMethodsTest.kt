/*
 * Checks payment-method calls made through WalletRepo against a TestWallet server. cards() reads
 * the credit cards out of callWallet so a test can compare the list before and after a change.
 * Deleting a card needs both the passcode and a grant from checkPasscode. A refused access token
 * must come back as a SharedFail, which WalletViewModel then publishes and reports to its
 * shared-failure callback.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ApiErrorType
import com.garravio.sdk.wallet.CheckPasscodeRequest
import com.garravio.sdk.wallet.OperationResult
import com.garravio.sdk.wallet.WalletViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest {
    private val wallet = TestWallet()

    @After
    fun stop() = wallet.server.stop()

    /**
     * Returns each credit card as its id paired with isDefault, in the order the server lists
     * them; the cast fails the test when callWallet did not succeed.
     */
    private fun cards() = runBlocking {
        (wallet.repo.callWallet(locale = "zh-TW", "TWD", "session-u1", "u1", "access-u1") as OperationResult.Success)
            .data.paymentMethods.filter { it.payType == "CreditCard" }.map { it.id to it.isDefault }
    }

    @Test
    fun deleteDefaultCardWithPasscodeAndGrant() = runBlocking {
        assertEquals(listOf("cc1" to true, "cc2" to false), cards())
        val grant = wallet.repo.service.getApi().checkPasscode("access-u1", "session-u1", CheckPasscodeRequest("135790", false))
            .body()!!.grant!!.verificationGrantId
        // A wrong passcode is refused with 400 even with a valid grant, and cc1 is left in place
        // for the next call.
        assertEquals(400, DeletePaymentMethodCall(wallet.repo, "cc1", "session-u1", "000001", grant).invoke().code())
        assertEquals(200, DeletePaymentMethodCall(wallet.repo, "cc1", "session-u1", "135790", grant).invoke().code())
        // After the default card is deleted, the remaining cc2 becomes the default.
        assertEquals(listOf("cc2" to true), cards())
    }

    @Test
    fun sessionEndingErrorsReachTheViewModel() = runBlocking {
        // "stale-token" is not an access token the server accepts.
        val result = wallet.repo.callWallet(locale = "zh-TW", "TWD", "session-u1", "u1", "stale-token")
        assertEquals(OperationResult.SharedFail(ApiErrorType.TokenUnauthorized), result)
        val viewModel = WalletViewModel()
        var shared = false
        // The trailing empty lambda is the success handler, which this failed result never
        // reaches.
        viewModel.handleResult(result, onSharedFail = { shared = true }) {}
        assertEquals(ApiErrorType.TokenUnauthorized, viewModel.transactionResult.value)
        assertEquals(true, shared)
    }
}
