/*
 * Tests phone login with a sent code. The first test enters a member's number on the login page
 * and takes the checksum page it starts for result. There it tries an empty code, a wrong code and
 * finally the code the shop sent, then hands the result back so the session holds member 1. The
 * second test opens the checksum page directly and moves the main looper's clock to check the
 * code's countdown. awaitUntil polls the main looper, 200 times at 25 ms, about 5 s, before
 * failing.
 */
package com.torlanix.module.login.checksum

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import api.coroutines.TestShop
import app.route.destinations.RouteBuilders
import app.session.SessionManager
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.R
import com.torlanix.module.login.LoginMainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginChecksumFragmentTest {
    @get:Rule
    val launched = Launched()

    private fun awaitUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /**
     * Fills the input with the given id and taps the button with the given id.
     */
    private fun Activity.enter(input: Int, text: String, button: Int) {
        findViewById<EditText>(input)!!.setText(text)
        findViewById<View>(button)!!.performClick()
    }

    /** A member's number gets a code on the login page; a wrong code is refused, the sent one signs them in. */
    @Test
    fun memberSignsInByPhoneWithSentCode() {
        TestShop.use()
        // A bare activity to navigate from, so the login page's start can be read off its shadow.
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        RouteBuilders.loginRoute().navigate(host)
        val login = launched.start(LoginMainActivity::class.java, shadowOf(host).nextStartedActivity)
        // Clears earlier starts so the next one read is the checksum page.
        shadowOf(login).clearNextStartedActivities()
        login.enter(R.id.login_phone_input, "0912345678", R.id.login_next_button)
        app.login.confirmSendCode()
        // Peeks so the next line can still take the same start.
        awaitUntil { shadowOf(login).peekNextStartedActivityForResult() != null }
        val started = shadowOf(login).nextStartedActivityForResult
        // Starts the checksum page's holder with the intent the login page asked for.
        val checksum = launched.start(ContentFragmentHolderActivity::class.java, started.intent)
        awaitUntil { checksum.findViewById<View>(R.id.login_checksum_sent_to) != null }
        // The page shows the number with its country code, +886.
        assertEquals("Enter the code sent to +886 0912345678", checksum.findViewById<TextView>(R.id.login_checksum_sent_to)!!.text.toString())

        // An empty code is asked for, not sent.
        val error = checksum.findViewById<TextView>(R.id.login_checksum_error)!!
        // The empty-code error is set at once, without a request.
        checksum.enter(R.id.login_checksum_input, "", R.id.login_checksum_submit)
        assertEquals("Please enter the code we sent you", error.text.toString())
        checksum.enter(R.id.login_checksum_input, "000000", R.id.login_checksum_submit)
        // The wrong code's error comes back asynchronously, so the test waits for it to show.
        awaitUntil { error.visibility == View.VISIBLE }
        assertEquals("The verification code is incorrect", error.text.toString())
        // memberId stays 0: the wrong code did not sign anyone in.
        assertEquals(0, SessionManager.getInstance().memberId)

        // verificationCodes holds the code sent to each number; getValue throws when none was
        // sent.
        checksum.enter(R.id.login_checksum_input, TestShop.login.verificationCodes.getValue("0912345678"), R.id.login_checksum_submit)
        awaitUntil { checksum.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(checksum).resultCode)
        // The code is used up once it has signed the member in.
        assertTrue("0912345678" !in TestShop.login.verificationCodes)
        // The login page closes once told, the session knowing the member.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null)
        awaitUntil { login.isFinishing }
        assertEquals(1, SessionManager.getInstance().memberId)
        assertEquals("token-1", SessionManager.getInstance().memberToken)
    }

    /** The sent code is good for five minutes; the page counts them down. */
    @Test
    fun codeValidityCountsDown() {
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // Opens the checksum page directly with its route arguments, skipping the login page.
        RouteBuilders.loginChecksumRoute("0912345678", 1, "886", "CellPhone", true, false, null, true).navigate(host)
        val page = launched.start(ContentFragmentHolderActivity::class.java, shadowOf(host).nextStartedActivity)
        val timer = page.findViewById<TextView>(R.id.login_checksum_timer)!!
        // Advances the looper's clock 10 s: 300 minus 10 leaves 290 s shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals("The code is valid for 290 s", timer.text.toString())
        // Another 291 s makes 301 s in all, past the 300 s, so the page shows the expiry text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(291))
        assertEquals("The code has expired, please request a new one", timer.text.toString())
    }
}
