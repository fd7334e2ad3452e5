package app.main

import android.content.DialogInterface
import androidx.lifecycle.LifecycleOwner
import com.garravio.sdk.wallet.WalletIdType
import wallet.ui.EventHandler
import wallet.ui.PageType
import android.os.Looper
import android.webkit.CookieManager
import api.coroutines.TestShop
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.referee.RefereeInsertWrapper
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.WelcomePageActivity
import com.torlanix.base.retrofit.DisplayCodeException
import com.torlanix.data.model.referee.RefereeRegisterType
import com.torlanix.nineyirouter.TorlanixRouter
import routeinfo.RoutingNames
import routetype.RouteType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import state.LoadResult
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.torlanix.base.config.AppConfigHelper

@RunWith(RobolectricTestRunner::class)
class MainActivityObserversTest {
    @get:Rule
    val launched = Launched()

    @Test
    fun refereeBindingToastsSuccessAndShowsWhoIsAlreadyBound() {
        val main = launched.start(MainActivity::class.java)
        MainEvents.refereeBinding.value = RefereeBindingResult(RefereeInsertWrapper(true, registerType = RefereeRegisterType.New))
        assertEquals(main.getString(R.string.employee_referral_code_binding_success_new_member), ShadowToast.getTextOfLatestToast())
        MainEvents.refereeBinding.value = RefereeBindingResult(RefereeInsertWrapper(false, "Taipei 101", "Amy"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.endsWith("Taipei 101 Amy"))
    }

    private fun awaitNotice(): android.app.AlertDialog {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowAlertDialog.getLatestAlertDialog()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no dialog")
    }

    @Test
    fun forceLogoutSignsOutAndOpensLogin() {
        val main = launched.start(MainActivity::class.java)
        CookieManager.getInstance().setCookie("https://shop.example", "session=1")
        MainEvents.forceLogout.value = ForceLogoutEvent("Signed in on another phone")
        val notice = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Signed in on another phone", shadowOf(notice).message)
        assertFalse(shadowOf(notice).isCancelable)
        shadowOf(main).clearNextStartedActivities()
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(CookieManager.getInstance().getCookie("https://shop.example"))
        assertEquals(com.torlanix.module.login.LoginMainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    private fun awaitUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun pushProfileSwitchTurnsOnTheTypesOfNewerVersionsOrAllOnFirstStart() {
        val profiles = TestShop.use().pushProfiles.apply { keys.forEach { put(it, false) } }
        launched.start(MainActivity::class.java)
        MainEvents.pushProfileSwitch.value = PushProfileSwitchEvent(2, 3)
        awaitUntil { profiles["TelriNex"] == true }
        assertEquals(false, profiles["CyteRo"])
        MainEvents.pushProfileSwitch.value = PushProfileSwitchEvent(0, 3)
        awaitUntil { profiles["CyteRo"] == true }
    }

    @Test
    fun membershipCardOpensItsWalletPage() {
        val opened = mutableListOf<Pair<PageType, Boolean>>()
        val main = launched.start(MainActivity::class.java)
        main.walletEventHandler = object : EventHandler {
            override fun observe(lifecycleOwner: LifecycleOwner) {}
            override fun openPage(pageType: PageType, animated: Boolean, clearBackStack: Boolean) { opened += pageType to clearBackStack }
        }
        MainEvents.membershipCard.value = null
        System.setProperty("torlanix.wallet", "true")
        try {
            MainEvents.membershipCard.value = "C001"
        } finally {
            System.clearProperty("torlanix.wallet")
        }
        assertEquals(listOf(PageType.StoredValue(WalletIdType.MembershipCard, "C001") to true), opened)
        // The event is kept for later observers: a later test's MainActivity would open the wallet.
        MainEvents.membershipCard.value = null
    }

    @Test
    fun apiErrorShowsTheShopsAnnouncement() {
        TestShop.use().announcement = "Back at noon"
        val main = launched.start(MainActivity::class.java)
        MainEvents.apiError.value = ApiError(101, "Under maintenance")
        val notice = awaitNotice()
        assertEquals("Back at noon", shadowOf(notice).message)
        assertEquals(main.getString(R.string.announcement_announce), shadowOf(notice).title)
    }

    @Test
    fun closedShopWithoutAnnouncementShowsTheErrorAndClosesTheApp() {
        TestShop.use()
        System.setProperty("torlanix.shopId", "9")
        try {
            val main = launched.start(MainActivity::class.java)
            MainEvents.apiError.value = ApiError(103, "Shop closed today")
            val notice = awaitNotice()
            assertEquals("Shop closed today", shadowOf(notice).message)
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(main.isFinishing)
        } finally {
            System.clearProperty("torlanix.shopId")
        }
    }

    @Test
    fun appUpdatePromptOpensStorePageOrPlaysInAppUpdate() {
        val main = launched.start(MainActivity::class.java)
        MainEvents.appUpdate.value = AppUpdateEvent("com.other.app")
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("market://details?id=com.other.app", shadowOf(main).nextStartedActivity.dataString)
        System.setProperty("torlanix.inAppUpdate", "true")
        try {
            val play = FakeAppUpdateManager(main).apply { setUpdateAvailable(2) }
            main.appUpdateManager = play
            shadowOf(main).clearNextStartedActivities()
            MainEvents.appUpdate.value = AppUpdateEvent(AppConfigHelper.getAppPackageName())
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(play.isImmediateFlowVisible)
            assertNull(shadowOf(main).nextStartedActivity)
        } finally {
            System.clearProperty("torlanix.inAppUpdate")
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class WelcomeErrorObserverTest {
    @get:Rule
    val launched = Launched()

    @Test
    fun fatalShowsLoadErrorUntilDismissedOthersToast() {
        val welcome = launched.start(WelcomePageActivity::class.java)
        MainEvents.welcomeLoad.value = LoadResult(null)
        assertEquals(welcome.getString(R.string.data_error), ShadowToast.getTextOfLatestToast())
        MainEvents.welcomeLoad.value = LoadResult.Fatal(DisplayCodeException("E-99-003"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("E-99-003", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(View.VISIBLE, welcome.offlineView!!.container.visibility)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, welcome.offlineView!!.container.visibility)
    }
}
