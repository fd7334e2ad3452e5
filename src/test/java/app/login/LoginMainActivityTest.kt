/*
 * Drives the login page against the stub shop. It opens the page through its route, types numbers,
 * answers dialogs, and starts each page the login opens itself. Results are checked in the stub's
 * recorded phone checks, verification codes, registrations and third-party accounts, and in
 * SessionManager. The local awaitUntil idles the main looper and sleeps between checks. Tests that
 * change shared shop data, the session or the stub's hold undo those changes in finally.
 */
package app.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import api.coroutines.TestShop
import app.route.destinations.RouteBuilders
import app.session.SessionManager
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.R
import com.torlanix.module.login.LoginMainActivity
import hv.MemberRegistrationSettingHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginMainActivityTest {
    @get:Rule
    val launched = Launched()

    /**
     * This member function takes precedence over the package-level awaitUntil in LoginInApp and
     * gives up after 200 rounds of 25 ms instead of 400.
     */
    private fun awaitUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** Opens the login page the way the app does: through its route. */
    private fun open(): LoginMainActivity {
        // The stub shop is set up before the route is followed.
        TestShop.use()
        // A plain host activity only serves to navigate from; the intent it queues starts the
        // login page.
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        RouteBuilders.loginRoute().navigate(host)
        return launched.start(LoginMainActivity::class.java, shadowOf(host).nextStartedActivity)
    }

    /**
     * Types the number and presses next, as a user would.
     */
    private fun LoginMainActivity.submit(number: String) {
        findViewById<EditText>(R.id.login_phone_input)!!.setText(number)
        findViewById<View>(R.id.login_next_button)!!.performClick()
    }

    @Test
    fun memberNumberGetsVerificationCode() {
        val login = open()
        // Removing any earlier code lets the later wait prove that a new code was issued.
        TestShop.login.verificationCodes.remove("0912345678")
        // Counts the recorded checks so the test can assert that exactly one more is added.
        val checks = TestShop.login.phoneChecks.size
        login.submit("0912345678")
        // The number is a member's: the page asks before the code is sent.
        awaitUntil { (ShadowAlertDialog.getLatestAlertDialog())?.isShowing == true }
        assertEquals("Send a verification code to +886 0912345678?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // Until the question is answered, no code exists for the number.
        assertTrue("0912345678" !in TestShop.login.verificationCodes)
        // This is the package-level helper, with its own 400-round wait, which presses the
        // dialog's positive button.
        confirmSendCode()
        awaitUntil { "0912345678" in TestShop.login.verificationCodes }
        // The last recorded check is the one this submit made.
        val check = TestShop.login.phoneChecks.last()
        assertEquals("886", check.countryCode)
        // The shop's build has reCAPTCHA on: its token goes with the check.
        assertEquals("site-key:login", check.recaptchaToken)
        // The request must carry an id, and only one check may have been sent.
        assertTrue(check.requestId.isNotEmpty() && TestShop.login.phoneChecks.size == checks + 1)
        // The toast comes after the code is issued, so it is awaited.
        awaitUntil { ShadowToast.getTextOfLatestToast() == "A verification code was sent to +886 0912345678" }
    }

    @Test
    fun blankInvalidAndUnknownNumbers() {
        val login = open()
        val error = login.findViewById<TextView>(R.id.login_phone_error)!!
        val checks = TestShop.login.phoneChecks.size
        // A whitespace-only number counts as blank.
        login.submit("  ")
        awaitUntil { error.visibility == View.VISIBLE }
        assertEquals("Please enter your mobile number", error.text.toString())
        // A blank number sends no phone check.
        assertEquals(checks, TestShop.login.phoneChecks.size)
        login.submit("123")
        // The error text is replaced in place, so the wait is on its content.
        awaitUntil { error.text.toString() == "123 is not a valid mobile number" }
        // A well-formed number that belongs to no member gets a dialog instead, and no code.
        login.submit("0987654321")
        awaitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("+886 0987654321 is not a member yet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertTrue("0987654321" !in TestShop.login.verificationCodes)
    }

    /** A number that is not a member's: the alert offers registration, whose page registers it and signs the new member in. */
    @Test
    fun newNumberRegistersAndIsSignedIn() {
        val login = open()
        val shop = TestShop.shop
        // Clears the queue so the next page started for a result is the registration page.
        shadowOf(login).clearNextStartedActivities()
        // Waits for the shop's registration settings, which later supply the Birthday field the
        // test fills.
        awaitUntil { MemberRegistrationSettingHolder.value != null }
        login.submit("0987654321")
        awaitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The dialog's positive button takes the user to registration.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitUntil { shadowOf(login).peekNextStartedActivityForResult() != null }
        val started = shadowOf(login).nextStartedActivityForResult
        // The test starts the registration page itself with the queued intent.
        val page = launched.start(ContentFragmentHolderActivity::class.java, started.intent)
        awaitUntil { page.findViewById<View>(R.id.login_register_password) != null }
        assertEquals("Register +886 0987654321 as a member", page.findViewById<TextView>(R.id.login_register_phone)!!.text.toString())
        try {
            // No password: the page asks for one of the allowed length and sends nothing.
            page.findViewById<View>(R.id.login_register_submit)!!.performClick()
            // No password sends nothing and shows the length rule.
            assertEquals("The password must have 1 to 128 characters", page.findViewById<TextView>(R.id.login_register_error)!!.text.toString())
            page.findViewById<EditText>(R.id.login_register_password)!!.setText("secret1")
            // The shop's VIP fields show, and what is filled in goes with the registration.
            page.window.decorView.findViewWithTag<EditText>("Birthday")!!.setText("1990-05-01")
            page.findViewById<CheckBox>(R.id.login_register_agree_notification)!!.isChecked = true
            page.findViewById<View>(R.id.login_register_submit)!!.performClick()
            awaitUntil { page.isFinishing }
            // single also proves that exactly one member has the new number.
            val member = shop.members.values.single { it.cellPhone == "0987654321" }
            assertEquals(member.id, SessionManager.getInstance().memberId)
            // Registration fields are recorded per new member id.
            assertEquals("true", TestShop.login.registrations[member.id]!!["agreeNotificationByTorlaNix"])
            assertEquals("false", TestShop.login.registrations[member.id]!!["agreeNotificationByPartnerOfTorlaNix"])
            assertEquals("1990-05-01", TestShop.login.registrations[member.id]!!["Birthday"])
            // Delivers the registration result to the login page, which then finishes.
            shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null)
            awaitUntil { login.isFinishing }
        } finally {
            // Removes the new member so later tests see the shop as before.
            shop.members.values.removeIf { it.cellPhone == "0987654321" }
        }
    }

    @Test
    fun choosingCountryChecksTheNumberThere() {
        val login = open()
        login.findViewById<EditText>(R.id.login_phone_input)!!.setText("51234567")
        // Opens the country picker; choosing item 1 sets the +852 code.
        login.findViewById<View>(R.id.login_country_code)!!.performClick()
        awaitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        // Waits for both a check sent with 852 and its dialog.
        awaitUntil { TestShop.login.phoneChecks.lastOrNull()?.countryCode == "852" && ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("+852 51234567 is not a member yet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals("+852", login.findViewById<TextView>(R.id.login_country_code)!!.text.toString())
    }

    @Test
    fun pageSettingsComeFromTheShop() {
        val login = open()
        // Visibility of the button shows the shop's page settings have loaded.
        awaitUntil { login.findViewById<View>(R.id.login_line_button)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, login.findViewById<View>(R.id.login_facebook_button)!!.visibility)
        awaitUntil { login.findViewById<View>(R.id.login_template_text)!!.visibility == View.VISIBLE }
        // The shop's registration columns arrive in this order.
        awaitUntil { MemberRegistrationSettingHolder.value?.map { it.columnName } == listOf("Birthday", "Email") }
    }

    /** LINE's login page opens for the shop's channel; its return link's code signs in the member who bound that LINE account. */
    @Test
    fun lineAccountSignsInItsMember() {
        // Binds member 1 to the account code used in the return link below; finally unbinds it.
        TestShop.shop.members[1]!!.lineAccount = "line-1"
        try {
            val login = open()
            shadowOf(login).clearNextStartedActivities()
            awaitUntil { login.findViewById<View>(R.id.login_line_button)!!.visibility == View.VISIBLE }
            login.findViewById<View>(R.id.login_line_button)!!.performClick()
            awaitUntil { shadowOf(login).peekNextStartedActivity() != null }
            // The login URL must carry the shop's client id.
            assertEquals("1650000001", shadowOf(login).nextStartedActivity.data!!.getQueryParameter("client_id"))
            // The return link is handled by the deep-link activity, and the login page is then
            // resumed to act on it.
            launched.start(com.torlanix.DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("torlanixref://linebinding?code=line-1")))
            launched.resume(login)
            awaitUntil { login.isFinishing }
            // The member bound to the account is the one signed in.
            assertEquals(1, SessionManager.getInstance().memberId)
        } finally {
            TestShop.shop.members[1]!!.lineAccount = null
        }
    }

    /** The third-party page opens with the app's scheme; its return link brings the account's token, and the login finishes. */
    @Test
    fun thirdPartyAccountBecomesSignedInMember() {
        try {
            val login = open()
            val shop = TestShop.shop
            val members = shop.members.size
            shadowOf(login).clearNextStartedActivities()
            // The click is repeated on every round, until one of them starts a page.
            awaitUntil { login.findViewById<View>(R.id.login_third_party_button)!!.performClick(); shadowOf(login).peekNextStartedActivity() != null }
            // The URL carries the app's scheme, so the third-party page can return to the app.
            assertEquals("https://auth.example.test/login?scheme=torlanixref", shadowOf(login).nextStartedActivity.dataString)
            // The third-party page sends the browser back to the app with the account's token.
            launched.start(com.torlanix.DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("torlanixref://login?accessToken=tp-new")))
            launched.resume(login)
            // The new member may skip verifying their number; the login then finishes.
            awaitUntil { login.supportFragmentManager.findFragmentById(R.id.content_frame) is com.torlanix.module.login.fragments.LoginThirdPartyPhoneVerifyFragment }
            assertEquals("Welcome! Your membership is ready", ShadowToast.getTextOfLatestToast())
            // Idles once more so the verify page's views are in place before they are searched by
            // text.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            // viewWithText throws unless exactly one view shows the skip text.
            viewWithText(login, login.getString(R.string.login_phone_verify_skip)).performClick()
            awaitUntil { login.isFinishing }
            // Exactly one member was created.
            assertEquals(members + 1, shop.members.size)
            // The stub maps the returned token to the new member's id.
            val member = TestShop.login.thirdPartyAccounts["tp-new"]!!
            assertEquals(member, SessionManager.getInstance().memberId)
            assertEquals(shop.members[member]!!.token, SessionManager.getInstance().memberToken)
        } finally {
            // Clears the access token the third-party login set.
            SessionManager.getInstance().accessToken = ""
        }
    }

    /** Leaving the page while its registration toggle still loads cuts the call off: no error shows. */
    @Test
    fun leavingWhileSettingsLoadShowsNoError() {
        // The stub holds its registration-toggle answer until this latch is counted down.
        val hold = java.util.concurrent.CountDownLatch(1)
        TestShop.login.toggleHold = hold
        try {
            val asked = TestShop.login.toggleRequests
            val login = open()
            // Waits until the request has reached the stub, so the page is left while the call is
            // held.
            awaitUntil { TestShop.login.toggleRequests > asked }
            // Leaves the page with back.
            launched.back(login)
            assertTrue(login.isFinishing)
            // Waits for either a toast or an InterruptedException logged under the "Modules" tag,
            // which shows the call was cut off.
            awaitUntil { ShadowToast.getTextOfLatestToast() != null || ShadowLog.getLogsForTag("Modules").any { it.throwable is InterruptedException } }
            // No error toast may show.
            assertEquals(null, ShadowToast.getTextOfLatestToast())
        } finally {
            // The hold is cleared before the latch is released, so the waiting stub call can end.
            TestShop.login.toggleHold = null
            hold.countDown()
        }
    }
}
