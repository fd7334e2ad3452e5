/*
 * Tests choosing a referee in the member zone. It logs in, stores a device id, opens the "Referee"
 * entry and picks a referee from the list. Cancelling the confirmation dialog restores the
 * previous selection. Accepting it binds the referee to the device in the test shop, stores the
 * referee and location names in settings, and finishes the page. `press` works on whichever
 * AlertDialog is latest, so each call answers the dialog shown at that moment.
 */
package com.torlanix.settings.referee

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import api.coroutines.TestShop
import app.login.awaitUntil
import app.login.memberZoneAfterLogin
import app.login.zoneEntry
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import prefs.SharedPrefsHelper
import com.torlanix.R

@RunWith(RobolectricTestRunner::class)
class LocationRefereeListFragmentTest {
    @get:Rule
    val launched = Launched()

    /**
     * Clicks the given button of the latest dialog, then drains the main looper so the click's
     * follow-up work has run before the next check.
     */
    private fun press(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun choosingARefereeBindsItForThisDeviceAndClosesThePage() {
        val zone = launched.memberZoneAfterLogin()
        // Stores the device id with `commit`, which writes synchronously, so the binding is
        // recorded under "device-1".
        SharedPrefsHelper(zone).sharedPreferences.edit().putString("com.torlanix.app.guid", "device-1").commit()
        zoneEntry(zone, "Referee")
        // Opening the zone entry queues an activity start. That intent is launched as the referee
        // page's holder.
        val main = launched.start(ContentFragmentHolderActivity::class.java, shadowOf(zone).nextStartedActivity)
        val page = main.supportFragmentManager.findFragmentById(R.id.content_frame) as LocationRefereeListFragment
        // Waits until both referees are listed.
        awaitUntil { page.mAdapter.count == 2 }

        // Cancelling the confirmation puts the check back.
        page.listView.performItemClick(null, 1, 1)
        press(DialogInterface.BUTTON_NEGATIVE)
        // A selection of -1 means no row is checked after cancelling.
        assertEquals(-1, page.mAdapter.selection)

        page.listView.performItemClick(null, 1, 1)
        press(DialogInterface.BUTTON_POSITIVE)
        // The accept step is followed by a second dialog once the referee insert result is
        // available. The next press answers that dialog.
        awaitUntil { page.refereeInsert != null }
        press(DialogInterface.BUTTON_POSITIVE)
        // The device is now bound to referee id 2.
        assertEquals(2, TestShop.referees.bindings["device-1"])
        assertEquals("Ben", page.settings.getRefereeName())
        assertEquals("Kaohsiung", page.settings.getLocationName())
        // The holder activity finishes once the binding is done.
        assertTrue(main.isFinishing)
    }
}
