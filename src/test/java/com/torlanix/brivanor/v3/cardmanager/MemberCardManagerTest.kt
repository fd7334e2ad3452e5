/*
 * Drives the member card manager pages through Robolectric against the in-memory TestShop, logged
 * in as member 1. It covers binding by code, moving points between cards, removing a card and
 * recovering a forgotten card by phone verification. Each test reaches the manager through the
 * member zone entry, and next() starts whatever activity the previous page asked for, because
 * Robolectric only records the start. Every wait idles the main looper on each check, so
 * background work and posted UI updates both get to run. TestShop state is shared and changed by
 * the tests, so restore() puts it back after each one.
 */
package com.torlanix.brivanor.v3.cardmanager

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import api.coroutines.TestShop
import app.login.memberZoneAfterLogin
import app.login.zoneEntry
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MemberCardManagerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val launched = Launched()

    /**
     * Read from the shop on each access, so tests see cards the app binds or removes; the !! fails
     * the test at once if member 1 is absent.
     */
    private val member get() = TestShop.shop.members[1]!!

    /**
     * Resets the shared shop after each test, because tests add cards, move points, register
     * member 9 and turn point moving off; without it a later test would start from changed data.
     */
    @After
    fun restore() {
        member.cards.retainAll { it.first == "C001" }
        TestShop.shop.members.remove(9)
        TestShop.memberCards.points.putAll(mapOf("C001" to 120, "C777" to 40))
        TestShop.memberCards.unbound.putAll(mapOf("C777" to "Paper Card", "C888" to "Paper Card"))
        TestShop.memberCards.operations["TransferPoint"] = true
    }

    /**
     * Runs every task queued on the main looper, letting posted callbacks and fragment
     * transactions finish.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Robolectric records a started activity instead of launching it, so this starts the intent
     * the given page last requested and idles so the new page's fragments get attached.
     */
    private fun next(from: Activity): ContentFragmentHolderActivity =
        launched.start(ContentFragmentHolderActivity::class.java, shadowOf(from).nextStartedActivity).also { idle() }

    /** The member zone's "My member cards" entry opens the manager. */
    private fun manager(): ContentFragmentHolderActivity {
        val main = launched.memberZoneAfterLogin()
        zoneEntry(main, "MemberCardManager")
        // Waits up to 5 s for at least one card row, so callers can look rows up by code straight
        // away.
        return next(main).also { page -> compose.waitUntil(5_000) { idle(); rows(page).isNotEmpty() } }
    }

    /**
     * The card rows are the direct children of the list layout, in display order.
     */
    private fun rows(page: Activity) = page.findViewById<LinearLayout>(R.id.member_card_list)!!.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /**
     * single() fails the test when no row, or more than one row, shows the code.
     */
    private fun row(page: Activity, code: String) = rows(page).single { it.findViewById<TextView>(R.id.member_card_code)!!.text == code }

    private fun bindPage(): ContentFragmentHolderActivity {
        val page = manager()
        page.findViewById<View>(R.id.member_card_bind_button)!!.performClick()
        val bind = next(page)
        // The provider keyed on the bind fragment returns the view model stored for that fragment;
        // its cards are awaited before any code is submitted.
        val viewModel = androidx.lifecycle.ViewModelProvider(bind.supportFragmentManager.fragments.filterIsInstance<MemberBindCardFragment>().single())[MemberCardManagerViewModel::class.java]
        compose.waitUntil(5_000) { idle(); viewModel.cards.value != null }
        return bind
    }

    @Test
    fun bindsCardByCodeOfTheShopsLength() {
        val bind = bindPage()
        val field = bind.findViewById<EditText>(R.id.member_card_code_field)!!
        // C88 has three characters, one fewer than the four-character codes the shop uses here, so
        // submitting it must show the code error.
        field.setText("C88")
        bind.findViewById<View>(R.id.member_card_bind_submit)!!.performClick()
        assertEquals(View.VISIBLE, bind.findViewById<View>(R.id.member_card_code_error)!!.visibility)
        // A code of the right length hides the error again; the shop binds it and the page closes.
        field.setText("C888")
        assertEquals(View.GONE, bind.findViewById<View>(R.id.member_card_code_error)!!.visibility)
        bind.findViewById<View>(R.id.member_card_bind_submit)!!.performClick()
        // The result dialog appears only after the bind reaches the shop, so the card is looked
        // for in member 1's list after this wait.
        compose.waitUntil(5_000) { idle(); ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(member.cards.any { it.first == "C888" })
        assertEquals("The card is now yours", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming the result dialog closes the bind page.
        compose.waitUntil(5_000) { idle(); bind.isFinishing }
    }

    /** A card the member has already: the page says so and closes. */
    @Test
    fun aCardTheMemberHasIsToldAndThePageCloses() {
        val bind = bindPage()
        // restore() always leaves C001 with member 1, so this submit ends in a toast and the page
        // finishing instead of a dialog.
        bind.findViewById<EditText>(R.id.member_card_code_field)!!.setText("C001")
        bind.findViewById<View>(R.id.member_card_bind_submit)!!.performClick()
        compose.waitUntil(5_000) { idle(); bind.isFinishing }
        assertEquals("Card C001 is already yours", ShadowToast.getTextOfLatestToast())
    }

    /** The default card's points go to the card the member picks in the transfer sheet. */
    @Test
    fun defaultCardGivesItsPointsToThePickedCard() {
        // Giving C777 to member 1 and dropping it from the unbound codes makes it a second bound
        // card with 40 points, next to C001 with 120.
        member.cards += "C777" to "Paper Card"
        TestShop.memberCards.unbound.remove("C777")
        val page = manager()
        row(page, "C001").findViewById<View>(R.id.member_card_transfer)!!.performClick()
        idle()
        // The sheet lives in the child fragment manager of the page's only fragment; child 1 of
        // its root view is tapped as the entry for C777.
        val sheet = page.supportFragmentManager.fragments.single().childFragmentManager.findFragmentByTag("ObreVelBottomSheet")!!
        (sheet.requireView() as android.view.ViewGroup).getChildAt(1).performClick()
        idle()
        // The confirm names the card, its points and the card they go to.
        assertEquals("Move 120 points from Torlanix Card (C001) to C777?", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Once the move lands, C777 holds 40 + 120 = 160 and C001 is left with 0.
        compose.waitUntil(5_000) { idle(); TestShop.memberCards.points["C777"] == 160 }
        assertEquals(0, TestShop.memberCards.points["C001"])
    }

    /** Another card's "Move points" confirm names it, its points and the default card, which takes them. */
    @Test
    fun otherCardGivesItsPointsToTheDefaultCard() {
        member.cards += "C777" to "Paper Card"
        TestShop.memberCards.unbound.remove("C777")
        val page = manager()
        // A non-default card's transfer goes straight to the confirm dialog, with no sheet in
        // between.
        row(page, "C777").findViewById<View>(R.id.member_card_transfer)!!.performClick()
        idle()
        assertEquals("Move 40 points from Paper Card (C777) to C001?", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // C777's 40 points land on C001: 120 + 40 = 160.
        compose.waitUntil(5_000) { idle(); TestShop.memberCards.points["C001"] == 160 }
    }

    /** The transfer sheet's close control takes it away with no points moved. */
    @Test
    fun transferSheetClosesWithoutMovingPoints() {
        member.cards += "C777" to "Paper Card"
        TestShop.memberCards.unbound.remove("C777")
        val page = manager()
        row(page, "C001").findViewById<View>(R.id.member_card_transfer)!!.performClick()
        idle()
        val zone = page.supportFragmentManager.fragments.single().childFragmentManager
        (zone.findFragmentByTag("ObreVelBottomSheet")!!.requireView() as android.view.ViewGroup).getChildAt(2).performClick()
        // The sheet's fragment being gone from the manager shows it closed; C001 must still hold
        // its 120.
        compose.waitUntil(5_000) { idle(); zone.findFragmentByTag("ObreVelBottomSheet") == null }
        assertEquals(120, TestShop.memberCards.points["C001"])
    }

    @Test
    fun removingCardMovesItsPointsToTheDefaultCard() {
        member.cards += "C777" to "Paper Card"
        TestShop.memberCards.unbound.remove("C777")
        val page = manager()
        // The meta text fills in after the cards load, so it is awaited before its value is
        // checked.
        compose.waitUntil(5_000) { idle(); page.findViewById<TextView>(R.id.member_card_meta)!!.text.isNotEmpty() }
        assertEquals("Torlanix Card, level 1", page.findViewById<TextView>(R.id.member_card_meta)!!.text.toString())
        row(page, "C777").findViewById<View>(R.id.member_card_remove)!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        compose.waitUntil(5_000) { idle(); member.cards.size == 1 && ShadowDialog.getLatestDialog()?.isShowing == true }
        // C777's 40 points went to C001 before the removal: 120 + 40 = 160.
        assertEquals(160, TestShop.memberCards.points["C001"])
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After the result dialog closes, the list shows C001 alone with its new total.
        compose.waitUntil(5_000) { idle(); rows(page).size == 1 }
        assertEquals("160 points", row(page, "C001").findViewById<TextView>(R.id.member_card_point)!!.text)
    }

    /** With moving points off, removing a card only asks to confirm the removal. */
    @Test
    fun removingCardWithPointMovingOffOnlyConfirms() {
        member.cards += "C777" to "Paper Card"
        TestShop.memberCards.unbound.remove("C777")
        // restore() turns this back on after the test.
        TestShop.memberCards.operations["TransferPoint"] = false
        val page = manager()
        row(page, "C777").findViewById<View>(R.id.member_card_remove)!!.performClick()
        idle()
        // Here the confirm shows as a fragment tagged NormalCustomDialog, not the AlertDialog used
        // when points move.
        assertNotNull(page.supportFragmentManager.findFragmentByTag("NormalCustomDialog"))
    }

    @Test
    fun forgottenCardOfTheVerifiedPhoneIsFoundAndBound() {
        // Member 9 is registered with the phone number entered below and owns C888, the card the
        // search should find.
        TestShop.shop.members[9] = stubs.server.Member(9, "Lin (store)", "0912345678", "token-9").apply { cards += "C888" to "Paper Card" }
        val page = bindPage()
        // Waits for the forgot link to show before tapping it.
        compose.waitUntil(5_000) { idle(); page.findViewById<View>(R.id.member_card_forgot)!!.visibility == View.VISIBLE }
        page.findViewById<View>(R.id.member_card_forgot)!!.performClick()
        idle()
        // No number: the shop's refusal is shown as it gives it.
        page.findViewById<View>(R.id.forget_card_send_code)!!.performClick()
        compose.waitUntil(5_000) { idle(); ShadowToast.getTextOfLatestToast() == "Please enter your mobile number" }
        page.findViewById<EditText>(R.id.forget_card_country_code)!!.setText("886")
        page.findViewById<EditText>(R.id.forget_card_phone)!!.setText("0912345678")
        page.findViewById<View>(R.id.forget_card_send_code)!!.performClick()
        // The code entry appears once the shop accepts the number and sends a code.
        compose.waitUntil(5_000) { idle(); page.findViewById<View>(R.id.verify_code_field) != null }
        // The test expects 0000 to be rejected, so the error view must show.
        page.findViewById<EditText>(R.id.verify_code_field)!!.setText("0000")
        page.findViewById<View>(R.id.verify_code_confirm)!!.performClick()
        compose.waitUntil(5_000) { idle(); page.findViewById<View>(R.id.verify_code_error)?.visibility == View.VISIBLE }
        // Entering the code again brings the entry back; a new code is sent on request.
        page.findViewById<View>(R.id.verify_code_retry)!!.performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.verify_code_input_layout)!!.visibility)
        // The first code is kept so the wait below can see a new one replace it in the shop's
        // verifyCodes map.
        val first = TestShop.memberCards.verifyCodes["0912345678"]
        page.findViewById<View>(R.id.verify_code_resend)!!.performClick()
        compose.waitUntil(5_000) { idle(); TestShop.memberCards.verifyCodes["0912345678"] != first }
        // The fresh code is read from the shop, so this confirm succeeds.
        page.findViewById<EditText>(R.id.verify_code_field)!!.setText(TestShop.memberCards.verifyCodes["0912345678"])
        page.findViewById<View>(R.id.verify_code_confirm)!!.performClick()
        // Back on the forgotten-card page, only the phone's card that isn't the member's is listed.
        val list = { page.findViewById<LinearLayout>(R.id.forget_card_list) }
        compose.waitUntil(5_000) { idle(); (list()?.childCount ?: 0) > 0 }
        assertEquals(1, list()!!.childCount)
        (list()!!.getChildAt(0) as android.widget.CheckBox).isChecked = true
        page.findViewById<View>(R.id.forget_card_bind)!!.performClick()
        compose.waitUntil(5_000) { idle(); ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(member.cards.any { it.first == "C888" })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Closing the result dialog empties the list, since the found card is now member 1's.
        compose.waitUntil(5_000) { idle(); list()!!.childCount == 0 }
    }
}
