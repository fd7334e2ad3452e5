/*
 * Walks a signed-in member through the VIP binding page. An empty name is refused on the field,
 * and a full name completes the binding. A dialog then names the member's present, and OK closes
 * the page. The member record lives in the shared test shop, so the fields changed here are reset
 * after the test.
 */
package com.torlanix.brivanor.memberbinding

import android.content.DialogInterface
import android.widget.EditText
import android.view.View
import androidx.appcompat.app.AlertDialog
import api.coroutines.TestShop
import app.login.awaitUntil
import app.login.memberZoneAfterLogin
import app.login.zoneEntry
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.R
import memberhelper.MemberHelper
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
class MemberBindingFragmentTest {
    @get:Rule
    val launched = Launched()

    /**
     * Read anew on each use; throws if member 1 is missing.
     */
    private val member get() = TestShop.shop.members[1]!!

    /**
     * Puts back the name and VIP flag this test changes on the shared member record.
     */
    @After
    fun restore() {
        member.name = "Lin"
        member.isVip = false
    }

    /** After a login, the zone's VIP entry: the member joins under their full name, is told their open-card present, and the page closes. */
    @Test
    fun memberJoinsTheVipMembershipAndIsToldTheirPresent() {
        val main = launched.memberZoneAfterLogin()
        zoneEntry(main, "VipBinding")
        // The holder is started with the newest intent MainActivity started after zoneEntry.
        val page = launched.start(ContentFragmentHolderActivity::class.java, shadowOf(main).nextStartedActivity)
        page.findViewById<View>(R.id.member_binding_submit)!!.performClick()
        // Submitting before a name is typed sets the field's error to the empty-name text.
        assertEquals(page.getString(R.string.member_binding_name_empty), page.findViewById<EditText>(R.id.member_binding_name)!!.error)
        page.findViewById<EditText>(R.id.member_binding_name)!!.setText("Lin Mei")
        page.findViewById<View>(R.id.member_binding_submit)!!.performClick()
        // Polls until the result dialog is showing.
        awaitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Welcome! Your present: Welcome tote bag", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertTrue(member.isVip)
        // The stored full name follows the name entered on the page.
        assertEquals("Lin Mei", MemberHelper(page).fullName)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // OK finishes the page.
        awaitUntil { page.isFinishing }
    }
}
