/*
 * Checks two reactions of MainActivity. A signed-out visitor on the member tab gets one login
 * prompt however often the tab is entered, and its positive button opens login. A closed shop at
 * launch shows a notice that cannot be dismissed, and its button finishes the app.
 */
package com.torlanix

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import api.coroutines.TestShop
import com.torlanix.nineyirouter.TorlanixRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import routeinfo.RoutingNames
import routetype.RouteType

@RunWith(RobolectricTestRunner::class)
class MainObserversTest {
    @get:Rule
    val launched = Launched()


    /**
     * Throws if the newest dialog is not an appcompat AlertDialog.
     */
    private fun prompt() = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog

    @Test
    fun theMemberZoneAsksASignedOutVisitorToLogInWithoutStackingPrompts() {
        TestShop.use()
        val main = launched.start(MainActivity::class.java)
        val tabs = main.findViewById<BottomNavigationView>(R.id.main_tabs)!!
        tabs.selectedItemId = R.id.tab_member
        val prompt = launched.await { ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog }
        tabs.selectedItemId = R.id.tab_home
        // Leaving the tab and entering it again must reuse the first prompt, not stack a new one.
        tabs.selectedItemId = R.id.tab_member
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prompt === prompt())
        // Drops intents started earlier, so the next one read is the login screen.
        shadowOf(main).clearNextStartedActivities()
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val login = shadowOf(main).nextStartedActivity
        assertEquals(com.torlanix.module.login.LoginMainActivity::class.java.name, login.component!!.className)
        // The default is true, so the assertion fails unless the extra is set and false.
        assertFalse(login.getBooleanExtra("clearBackStack", true))
    }

    @Test
    fun aClosedShopsNoticeOnlyClosesTheApp() {
        TestShop.use()
        TestShop.status.closed = true
        // The finally clears the flag even if the launch throws, so later tests see an open shop.
        val main = try { launched.app() } finally { TestShop.status.closed = false }
        val notice = launched.await { ShadowAlertDialog.getLatestAlertDialog() }
        assertEquals(main.getString(R.string.shop_closed), shadowOf(notice).message)
        // Not cancelable, so only the button closes the notice.
        assertFalse(shadowOf(notice).isCancelable)
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.isFinishing)
    }
}
