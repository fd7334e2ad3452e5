/*
 * Tests the birthday row of the member settings page. pickBirthday signs in, opens the settings
 * entry, waits for the profile to load and picks 17 May 1990 in the date picker. The two tests
 * differ only in the member's state before that. With no birthday and no VIP flag, a warning
 * precedes the save. For a VIP with a birthday, a confirmation DialogFragment precedes it. The
 * member record is shared, so its birthday and VIP flag are reset after each test.
 */
package com.torlanix.brivanor.membersetting

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import api.coroutines.TestShop
import app.login.awaitUntil
import app.login.memberZoneAfterLogin
import app.login.zoneEntry
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BrivaNorSettingFragmentTest {
    @get:Rule
    val launched = Launched()

    /**
     * Read anew on each use; throws if member 1 is missing.
     */
    private val member get() = TestShop.shop.members[1]!!

    @After
    fun restore() {
        member.birthday = null
        member.isVip = false
    }

    /** After a login, the zone's settings entry; the birthday is picked in the date picker. */
    private fun pickBirthday(): ContentFragmentHolderActivity {
        val main = launched.memberZoneAfterLogin()
        zoneEntry(main, "MemberSetting")
        val page = launched.start(ContentFragmentHolderActivity::class.java, shadowOf(main).nextStartedActivity)
        // The member's phone appearing means the profile has loaded, so the birthday row is ready
        // to take a click.
        awaitUntil { page.findViewById<TextView>(R.id.member_setting_phone)?.text.toString() == "0912345678" }
        page.findViewById<View>(R.id.member_setting_birthday)!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months are zero-based: 4 is May, so the saved value is 1990-05-17.
        picker.updateDate(1990, 4, 17)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs what the OK click posted, so the next dialog exists when the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun requiredBirthdayIsSavedAfterItsWarning() {
        val page = pickBirthday()
        // For this member the warning is a plain AlertDialog, the newest one shown.
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(page.getString(R.string.brivanor_setting_registration_birthday_warning_text), warning.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The save happens only after the warning's OK.
        awaitUntil { member.birthday == "1990-05-17" }
        awaitUntil { ShadowToast.getTextOfLatestToast() == "Your birthday was saved" }
        assertEquals("1990-05-17", page.findViewById<TextView>(R.id.member_setting_birthday)!!.text.toString())
    }

    @Test
    fun vipMemberConfirmsABirthdayChange() {
        member.isVip = true
        // A VIP with a birthday already set takes the change-confirmation path.
        member.birthday = "1988-01-02"
        val page = pickBirthday()
        // single() fails unless exactly one DialogFragment is on the page.
        val confirm = page.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        assertEquals(page.getString(R.string.member_zone_birthday_change_content), confirm.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitUntil { member.birthday == "1990-05-17" }
    }
}
