/*
 * Robolectric tests that open the coupon detail page from the coupon main page and check its
 * member actions against the shared TestShop stub: use online, use in store, history, take while
 * signed out, take a gift coupon at a chosen store, and transfer to another member. Every test
 * starts through openCoupon, which follows the main page's deep link, taps a coupon title and
 * passes the started intent to launched.next to get the detail activity. The shop's member state
 * is shared by all tests, so restore puts it back after each one. Waits go through until, which
 * idles the main looper inside compose's wait so results posted there are delivered.
 */
package com.torlanix.module.coupon.ui.detail

import android.app.Activity
import com.torlanix.module.coupon.uiv2.main.CouponMainActivityV2
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.R
import com.torlanix.module.coupon.ui.history.CouponHistoryActivity
import com.torlanix.module.coupon.ui.use.offline.CouponOfflineUseActivity
import com.torlanix.module.coupon.uiv2.take.CouponStoreChooseActivity
import com.torlanix.module.coupon.uiv2.transfer.DalriLinFragment
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.robolectric.shadows.ShadowToast
import stubs.server.Member
import app.wallet.ui.WalletActivityContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CouponDetailActivityTest {
    /**
     * Created empty because the Launched rule starts the activities, and compose only finds and
     * taps nodes in them.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    @get:Rule
    val launched = Launched()
    /**
     * JUnit builds a new instance for each test, so this runs before every test; members is the
     * shared store that restore resets.
     */
    private val shop = TestShop.signIn()
    private val members = TestShop.members

    @After
    fun restore() {
        // holders maps a coupon id to the member holding it: the transfer test expects coupon 11
        // to move to member 2. Every test here expects coupons 11 and 12 held by member 1 at the
        // start.
        members.holders.clear()
        members.holders += mapOf(11L to 1, 12L to 1)
        members.usedAt.clear()
        members.history.clear()
        TestShop.couponUse.codes.clear()
        members.takenAt.clear()
        // The gift test changes coupon 12 to "Gift" and marks it as needing a store; these two
        // lines undo that.
        TestShop.coupons.kinds[12] = "FirstDownload"
        TestShop.coupons.needStore.clear()
        // Drops member 2, whom the transfer test adds.
        shop.members.remove(2)
    }

    /** Waits for [condition], letting the main thread take what the app's calls delivered. */
    private fun until(condition: () -> Boolean) = compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /**
     * Matches by substring and returns false rather than failing when no node matches, so it can
     * be polled.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** From the coupon main page's link, taps the coupon [title] open: its page, once shown. */
    private fun openCoupon(title: String): Activity {
        // Like a user, the test enters through the main page's link, so the detail page gets the
        // intent the main page builds.
        val main = launched.link("torlanixref://shop/CouponMainActivityV2/0", CouponMainActivityV2::class.java)
        until { shown(title) }
        // onNodeWithText needs exactly one exact match, so the title must appear only once on the
        // main page.
        compose.onNodeWithText(title).performClick()
        compose.waitForIdle()
        // Takes the intent the main page started; the assertion then checks it opened the detail
        // page.
        val page = launched.next(shadowOf(main).nextStartedActivity)
        assertTrue(page is CouponDetailActivity)
        // Waits for the history label, which every test uses as the sign that the page has loaded.
        until { shown(page.getString(R.string.coupon_detail_history)) }
        return page
    }

    /**
     * Takes a string resource id and resolves it through the page, so the label follows the test's
     * resources.
     */
    private fun tap(page: Activity, text: Int) = compose.onNodeWithText(page.getString(text)).performClick()

    @Test
    fun aCouponRowOpensItsPageWithTheMembersControls() {
        // After restore member 1 holds coupon 11, so the use controls show and the take control
        // does not.
        val page = openCoupon("NT$50 off")
        assertTrue(shown("Discount") && shown(page.getString(R.string.coupon_detail_use_online)))
        assertTrue(!shown(page.getString(R.string.coupon_detail_take)))
    }

    @Test
    fun usingTheCouponOnlineMarksItUsed() {
        val page = openCoupon("NT$50 off")
        tap(page, R.string.coupon_detail_use_online)
        // Using the coupon online answers with an alert whose message is checked on the next line.
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Used online", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text)
        // coupon_detail_used is formatted with where the coupon was used, here "Online".
        until { shown(page.getString(R.string.coupon_detail_used, "Online")) }
        // usedAt records the place of use by coupon id.
        assertEquals("Online", members.usedAt[11L])
    }

    @Test
    fun usingItInStoreShowsTheCodeUntilTheCashierScansIt() {
        val page = openCoupon("NT$50 off")
        tap(page, R.string.coupon_detail_use_offline)
        compose.waitForIdle()
        val offline = launched.next(shadowOf(page).nextStartedActivity)
        assertTrue(offline is CouponOfflineUseActivity)
        // restore clears codes, so the in-store page's code is the only key and single() picks it.
        until { TestShop.couponUse.codes.isNotEmpty() && shown(TestShop.couponUse.codes.keys.single()) }
        // Redeems the code at store 2, as a cashier's scan would; store 2 is the one shown as
        // "Taipei East".
        assertTrue(TestShop.couponUse.redeem(TestShop.couponUse.codes.keys.single(), 2))
        // The detail page, still open under the in-store page, then shows the store where the
        // coupon was used.
        until { shown(page.getString(R.string.coupon_detail_used, "Taipei East")) }
    }

    @Test
    fun historyListsWhatHappenedToTheCoupon() {
        // With coupon 11 held by no one, the page offers the take control.
        members.holders.remove(11L)
        val page = openCoupon("NT$50 off")
        tap(page, R.string.coupon_detail_take)
        until { shown(page.getString(R.string.coupon_detail_use_online)) }
        // Closes whatever dialog the take left open, if any, so the history label can be tapped.
        ShadowDialog.getLatestDialog()?.dismiss()
        tap(page, R.string.coupon_detail_history)
        compose.waitForIdle()
        assertTrue(launched.next(shadowOf(page).nextStartedActivity) is CouponHistoryActivity)
        // The history row for the take is matched as a substring, leading spaces included.
        until { shown("  Taken") }
    }

    /** A signed-out visitor who takes a coupon is asked to log in, and the login page opens. */
    @Test
    fun aSignedOutVisitorIsAskedToLogInToTakeACoupon() {
        members.holders.remove(12L)
        // Signing out after restore leaves coupon 12 untaken and no member in the session.
        app.session.SessionManager.getInstance().signOut()
        val page = openCoupon("Free shipping")
        tap(page, R.string.coupon_detail_take)
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(page.getString(R.string.coupon_take_login_dialog_message), prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        compose.waitForIdle()
        // Confirming the prompt starts the login page.
        assertEquals(com.torlanix.module.login.LoginMainActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        // The coupon stays untaken.
        assertTrue(12L !in members.holders)
    }

    @Test
    fun aGiftCouponIsTakenAtTheStoreTheMemberChooses() {
        members.holders.remove(12L)
        TestShop.coupons.kinds[12] = "Gift"
        // A gift coupon that needs a store makes take open the store chooser instead of taking at
        // once.
        TestShop.coupons.needStore += 12
        val page = openCoupon("Free shipping")
        tap(page, R.string.coupon_detail_take)
        compose.waitForIdle()
        val choose = launched.next(shadowOf(page).nextStartedActivity)
        assertTrue(choose is CouponStoreChooseActivity)
        until { shown("Taipei East") }
        compose.onNodeWithText("Taipei East").performClick()
        compose.onNodeWithText(choose.getString(R.string.coupon_store_selector_double_check_hint_confirm)).performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)?.text == "Taken at Taipei East" }
        // takenAt records the chosen store id, 2 for Taipei East.
        assertEquals(2, members.takenAt[12L])
        // The page's tab bar: its member tab opens the wallet.
        choose.findViewById<View>(com.torlanix.R.id.tab_member)!!.performClick()
        // generateSequence drains the started activities until it returns null; any stops at the
        // first wallet start.
        until { generateSequence { shadowOf(choose).nextStartedActivity }.any { it.component?.className == WalletActivityContract.WALLET_ACTIVITY } }
    }

    @Test
    fun theCouponIsGivenToTheMemberWithTheNumberAndAnEmptyNumberIsRefused() {
        // Adds a member with this number for the coupon to go to; restore removes them.
        shop.members[2] = Member(2, "Chen", "0987654321", "token-2")
        val page = openCoupon("NT$50 off") as FragmentActivity
        tap(page, R.string.coupon_detail_transfer)
        // Waits until the fragment tagged "transfer" exists and its view model has loaded the
        // country list, before touching the form.
        until { (page.supportFragmentManager.findFragmentByTag("transfer") as? DalriLinFragment)?.viewModel?.countryItems?.value != null }
        val transfer = page.supportFragmentManager.findFragmentByTag("transfer") as DalriLinFragment
        val submit = transfer.requireView().findViewById<View>(R.id.coupon_transfer_submit)!!
        // An empty number is refused on the spot with the empty-input alarm and no dialog.
        submit.performClick()
        assertEquals(page.getString(R.string.coupon_transfer_page_input_alarm_empty), transfer.phoneInputView.alarm.text)
        transfer.phoneInputView.input.setText("0987654321")
        submit.performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A completed transfer moves coupon 11 to member 2 and shows a toast.
        until { members.holders[11L] == 2 && ShadowToast.getTextOfLatestToast() != null }
        assertEquals(page.getString(R.string.coupon_transfer_page_success), ShadowToast.getTextOfLatestToast())
    }
}
