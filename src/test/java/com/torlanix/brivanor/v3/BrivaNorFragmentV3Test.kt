/*
 * Tests the member zone tab. A signed-out visitor sees the login button and is sent to login. A
 * signed-in member sees their card, stamps and credit, and can open the barcode, an employee
 * referral popup, and reward records when the shop has CRM. Compose text is found through the
 * empty compose rule, and views and fragments through MainActivity. Each test that changes the
 * shared test shop's member or status data puts it back in finally.
 */
package com.torlanix.brivanor.v3

import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import api.coroutines.TestShop
import app.login.memberZoneAfterLogin
import app.login.zoneEntry
import com.torlanix.referee.EmployeeReferralCodePopup
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.module.login.LoginMainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrivaNorFragmentV3Test {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val launched = Launched()

    /**
     * Starts MainActivity directly, switches to the member tab and drops the intents started so
     * far. The next started intent is then one the test caused.
     */
    private fun memberTab(): MainActivity {
        TestShop.use()
        val main = launched.start(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_member
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(main).clearNextStartedActivities()
        return main
    }

    /**
     * Matches exact text on any node. An empty result gives false rather than throwing.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun memberLogsInAndSeesCardStampsAndCreditAndOpensBarcode() {
        val main = launched.memberZoneAfterLogin()
        // Once signed in, the zone hides its login button.
        assertEquals(View.GONE, main.findViewById<View>(R.id.brivanor_login_button)!!.visibility)
        // Waits up to 5 s, idling the main looper each time, for the card name, the 3/10 stamps
        // and the 250 credit.
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); shown("Taipei Main Card") && shown("3/10") && shown("250") }
        compose.onNodeWithText("Member card").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The member card opens in the holder activity.
        assertEquals(ContentFragmentHolderActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedOutVisitorIsSentToLogin() {
        val main = memberTab()
        val login = main.findViewById<View>(R.id.brivanor_login_button)!!
        // Signed out, the zone shows its login button.
        assertEquals(View.VISIBLE, login.visibility)
        login.performClick()
        assertEquals(LoginMainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** An employee who refers customers opens their referral code's QR code from the zone. */
    @Test
    fun employeeShowsTheirReferralCode() {
        // A referral code marks member 1 as a referring employee; it is reset in finally.
        TestShop.shop.members[1]!!.refereeCode = "EMP-7"
        try {
            val main = launched.memberZoneAfterLogin()
            zoneEntry(main, "EmployeeReferral")
            val zone = main.supportFragmentManager.fragments.filterIsInstance<BrivaNorFragmentV3>().single()
            // The popup is added to the zone fragment's child fragment manager, tagged with the
            // entry's name.
            val popup = zone.childFragmentManager.findFragmentByTag("EmployeeReferral") as EmployeeReferralCodePopup
            assertEquals("EMP-7", popup.binding.codeText.text.toString())
        } finally {
            TestShop.shop.members[1]!!.refereeCode = null
        }
    }

    /** Another member who logs in on the device sees their own card and name, not the first member's. */
    @Test
    fun secondMemberSeesTheirOwnZone() {
        // Adds a second member with its own card; it is removed in finally.
        TestShop.shop.members[2] = stubs.server.Member(2, "Chen", "0922333444", "token-2").apply { cards += "C002" to "Torlanix Card" }
        try {
            // Logs in with the second member's phone number.
            val main = launched.memberZoneAfterLogin("0922333444")
            val adapter = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.brivanor_list)!!.adapter as app.brivanor.BrivaNorAdapter
            // Waits for the card rows, which arrive after the member data loads.
            app.login.awaitUntil { adapter.items.any { it is app.brivanor.model.BrivaNorCardItem } }
            assertEquals(listOf("C002"), adapter.items.filterIsInstance<app.brivanor.model.BrivaNorCardItem>().map { it.cardCode })
            // Only the second member's card and name appear.
            assertEquals(listOf("Chen"), adapter.items.filterIsInstance<app.brivanor.item.BrivaNorSmallCardItem>().map { it.memberName })
        } finally {
            TestShop.shop.members.remove(2)
        }
    }

    /** A shop whose contract includes the CRM (its status at the start says so) lists the reward records; one opens its detail. */
    @Test
    fun crmShopListsRewardRecordsAndOpensOnesDetail() {
        // Set before the launch and reset in finally.
        TestShop.status.crmEnabled = true
        try {
            val main = launched.memberZoneAfterLogin(fromLauncher = true)
            zoneEntry(main, ENTRY_REWARD_POINT + 2)
            val dialog = launched.await { org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog }
            // The record's detail shows the order and the points used on it.
            assertEquals("Used on order T1: -30 points", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        } finally {
            TestShop.status.crmEnabled = false
        }
    }
}
