/*
 * Exercises UpdatePasscodeFlow and ResetPasscodeFlow against a TestWallet whose server keeps
 * users, sent SMS codes and verification grants in wallet.state. Each flow runs in a fixed order:
 * updatePasscode checks the current passcode, or for reset the grant, and only after that check
 * can setPasscode write the new one. The tests then read the new passcode back from the server's
 * user record. A refusal comes back as a failed Result, and parseError turns its message into the
 * error enum the screen shows.
 */
package app.wallet.ui

import android.os.Bundle
import com.garravio.sdk.wallet.GrantResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasscodeFlowTest {
    /**
     * Each test gets a fresh TestWallet, so server state and u1's starting passcode 135790 never
     * carry over between tests.
     */
    private val wallet = TestWallet()
    private val flow = UpdatePasscodeFlow(wallet.repo, "access-u1", wallet.user)

    @After
    fun stop() = wallet.server.stop()

    @Test
    fun updatePasscodeChecksTheOldOneThenSetsTheNew() = runBlocking {
        // 135790 is u1's current passcode, so the check passes with a GrantResponse, and that
        // passed check is what lets the next setPasscode succeed.
        assertTrue(flow.updatePasscode("135790").getOrThrow() is GrantResponse)
        assertTrue(flow.setPasscode("246801").isSuccess)
        assertEquals("246801", wallet.state.users.getValue("u1").passcode)
    }

    @Test
    fun refusalsMapToWhatTheScreenShows() = runBlocking {
        val wrong = flow.updatePasscode("000001").exceptionOrNull()!!.message
        assertEquals("UserPasscodeIncorrect", wrong)
        assertEquals(PasscodeErrorType.UserPasscodeIncorrect, flow.parseError(wrong))
        // Without a checked passcode, no new one.
        assertEquals(PasscodeErrorType.UserStatusIncorrect, flow.parseError(flow.setPasscode("246801").exceptionOrNull()!!.message))
        // A failure with no message falls through to UncaughtError.
        assertEquals(PasscodeErrorType.UncaughtError, flow.parseError(null))
        // The lowercase message still maps to PasscodeInvalid, so parseError does not need the
        // exact casing here.
        assertEquals(PasscodeErrorType.PasscodeInvalid, flow.parseError("passcodeinvalid"))
    }

    @Test
    fun resetNeedsTheGrantOfAVerifiedCode() = runBlocking {
        val reset = ResetPasscodeFlow(wallet.repo, "access-u1", wallet.user)
        // A Bundle with no "grantCode" makes readArguments throw.
        assertThrows(Exception::class.java) { reset.readArguments(Bundle()) }
        val api = wallet.repo.service.getApi()
        // Asking for an SMS code creates a grant, and the server records the code sent for it in
        // wallet.state.sentCodes under the grant id.
        val grant = api.forgetVerifications("access-u1", "session-u1", com.garravio.sdk.wallet.ForgetVerificationsCallback("sms"))
            .body()!!.grant!!.verificationGrantId
        reset.readArguments(Bundle().apply { putString("grantCode", grant) })
        // The code sent by SMS is not verified yet.
        assertEquals(ResetPasscodeError.PasscodeIncorrect, reset.parseError(reset.updatePasscode("246801").exceptionOrNull()!!.message))
        // Verifying with the exact code the server recorded marks the grant verified, which the
        // next updatePasscode needs.
        verifyForgetVerificationCodeCoroutine(wallet.repo, "access-u1", "session-u1", wallet.state.sentCodes.getValue(grant), grant)
        assertTrue(reset.updatePasscode("246801").isSuccess)
        // 246802 differs from the 246801 given to updatePasscode, so it is refused; the flow stays
        // at this step, and the matching value on the next line still succeeds.
        assertEquals(ResetPasscodeError.PasscodeConfirmedIncorrect, reset.parseError(reset.setPasscode("246802").exceptionOrNull()!!.message))
        assertTrue(reset.setPasscode("246801").isSuccess)
        assertEquals("246801", wallet.state.users.getValue("u1").passcode)
    }
}
