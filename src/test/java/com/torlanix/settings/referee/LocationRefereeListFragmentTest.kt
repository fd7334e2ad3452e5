package com.torlanix.settings.referee

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import api.coroutines.TestShop
import app.main.IdRes2
import com.torlanix.Launched
import com.torlanix.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import prefs.SharedPrefsHelper

@RunWith(RobolectricTestRunner::class)
class LocationRefereeListFragmentTest {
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

    private fun press(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun choosingARefereeBindsItForThisDeviceAndClosesThePage() {
        TestShop.use()
        val main = launched.start(MainActivity::class.java)
        SharedPrefsHelper(main).sharedPreferences.edit().putString("com.torlanix.app.guid", "device-1").commit()
        val page = LocationRefereeListFragment()
        main.supportFragmentManager.beginTransaction().replace(IdRes2.content_frame, page).commitNow()
        awaitUntil { page.mAdapter.count == 2 }

        // Cancelling the confirmation puts the check back.
        page.listView.performItemClick(null, 1, 1)
        press(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(-1, page.mAdapter.selection)

        page.listView.performItemClick(null, 1, 1)
        press(DialogInterface.BUTTON_POSITIVE)
        awaitUntil { page.refereeInsert != null }
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(2, TestShop.referees.bindings["device-1"])
        assertEquals("Ben", page.settings.getRefereeName())
        assertEquals("Kaohsiung", page.settings.getLocationName())
        assertTrue(main.isFinishing)
    }
}
