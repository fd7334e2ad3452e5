package com.torlanix

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import app.main.BlurNotifyEvent
import app.main.MainEvents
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


    private fun prompt() = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog

    @Test
    fun loginPromptRoutesToLoginAndIsNotStacked() {
        val main = launched.start(MainActivity::class.java)
        MainEvents.blurNotify.value = BlurNotifyEvent()
        val prompt = prompt()
        MainEvents.blurNotify.value = BlurNotifyEvent()
        assertTrue(prompt === prompt())
        shadowOf(main).clearNextStartedActivities()
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val login = shadowOf(main).nextStartedActivity
        assertEquals(com.torlanix.module.login.LoginMainActivity::class.java.name, login.component!!.className)
        assertFalse(login.getBooleanExtra("clearBackStack", true))
    }

    @Test
    fun aClosedShopsNoticeOnlyClosesTheApp() {
        TestShop.use()
        TestShop.status.closed = true
        val main = try { launched.app() } finally { TestShop.status.closed = false }
        val notice = launched.await { ShadowAlertDialog.getLatestAlertDialog() }
        assertEquals(main.getString(R.string.shop_closed), shadowOf(notice).message)
        assertFalse(shadowOf(notice).isCancelable)
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.isFinishing)
    }
}
