/*
 * Drives MainActivity and WelcomePageActivity through their starts against TestShop, then checks
 * the dialogs, sign-out, push settings and navigation that follow. TestShop's status and shop
 * objects are shared by every test, so each test sets them before calling launched.app() or
 * launched.welcome(), and restore() resets them afterwards. Most tests follow the same order: wait
 * for the dialog, click its positive button, idle the main looper so the click's posted work runs,
 * then assert on the activity.
 */
package app.main

import android.content.DialogInterface
import android.os.Looper
import android.webkit.CookieManager
import api.coroutines.TestShop
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.WelcomePageActivity
import app.login.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import prefs.SharedPrefsHelper
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.torlanix.base.config.AppConfigHelper

/**
 * Each test changes TestShop fields before the app starts, because the start reads the shop's
 * answers once and the dialogs come from those answers.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityObserversTest {
    @get:Rule
    val launched = Launched()

    /**
     * Kotlin runs initializers in declaration order, so TestShop.use() has run before status is
     * read from TestShop below.
     */
    init {
        TestShop.use()
    }


    /**
     * Shared with every other test through TestShop, so a field left changed here carries over
     * into the next test.
     */
    private val status = TestShop.status

    /**
     * Puts back the fields these tests change and signs the session out, so one test's alert,
     * closed flag, version or ended session is not seen by the next app start.
     */
    @After
    fun restore() {
        status.alert = null
        status.closed = false
        status.latestAppVersion = "1.0.0"
        status.endedSessions.clear()
        TestShop.shop.announcementEnabled = true
        app.session.SessionManager.getInstance().signOut()
    }

    /**
     * Polls through launched.await until Robolectric has recorded a framework AlertDialog, and
     * returns the latest one.
     */
    private fun awaitNotice(): android.app.AlertDialog = launched.await { ShadowAlertDialog.getLatestAlertDialog() }

    @Test
    fun theShopsAlertAtTheStartShowsItsAnnouncement() {
        // With an alert and announcements both on, the test expects the announcement's text under
        // the announcement title, not the alert's own text.
        status.alert = 101 to "Under maintenance"
        TestShop.shop.announcement = "Back at noon"
        val main = launched.app()
        val notice = awaitNotice()
        assertEquals("Back at noon", shadowOf(notice).message)
        assertEquals(main.getString(R.string.announcement_announce), shadowOf(notice).title)
    }

    @Test
    fun aClosedShopsAlertWithoutAnnouncementShowsTheErrorAndClosesTheApp() {
        // With announcements off, the alert's own text is expected as the dialog message instead.
        status.alert = 103 to "Shop closed today"
        TestShop.shop.announcementEnabled = false
        val main = launched.app()
        val notice = awaitNotice()
        assertEquals("Shop closed today", shadowOf(notice).message)
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The button's click posts work to the main looper, so the looper must be idled before
        // isFinishing can be true.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.isFinishing)
        // A call still running then fails with no one to take it: no uncaught error ends the process.
        val uncaught = mutableListOf<Throwable>()
        // The Single's subscription is disposed before onError is called. RxJava's default hands
        // such an error to RxJavaPlugins.onError, which rethrows it to the thread's uncaught
        // handler, so the empty list expected below depends on an error handler set up by the
        // app's start.
        val thread = Thread {
            var call: io.reactivex.SingleEmitter<Int>? = null
            io.reactivex.Single.create<Int> { call = it }.subscribe({}, {}).dispose()
            call!!.onError(java.io.IOException("gone"))
        }
        // The handler is set before start, and join waits for the thread to end, so the list is
        // complete when it is checked.
        thread.setUncaughtExceptionHandler { _, e -> uncaught += e }
        thread.start(); thread.join()
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    @Test
    fun aSessionTheShopEndedSignsOutAndOpensLogin() {
        TestShop.signIn()
        // This entry makes the shop report the session as ended, with this text as the reason the
        // dialog shows.
        status.endedSessions[1] = "Signed in on another phone"
        // A cookie is set first so the test can see that the sign-out clears the WebView cookies.
        CookieManager.getInstance().setCookie("https://shop.example", "session=1")
        val main = launched.app()
        val notice = awaitNotice()
        assertEquals("Signed in on another phone", shadowOf(notice).message)
        // The dialog cannot be cancelled, so its positive button is the only way to leave it, and
        // that button runs the sign-out.
        assertFalse(shadowOf(notice).isCancelable)
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(CookieManager.getInstance().getCookie("https://shop.example"))
        launched.next(main, com.torlanix.module.login.LoginMainActivity::class.java)
    }

    @Test
    fun aNewerPushProfileVersionTurnsOnItsTypesOrAllOnTheFirstStart() {
        val profiles = TestShop.use().pushProfiles
        // Every start switches all on: updates that earlier tests' starts still had in flight land first.
        do { profiles.keys.forEach { profiles[it] = false }; Thread.sleep(500) } while (profiles.values.any { it })
        // The first start turns on every type.
        launched.app()
        // takeIf yields null while any type is still off, so the lambda only has a value once the
        // first start has turned every type on.
        launched.await { profiles.values.all { it }.takeIf { it } }
        // A later start after version 2: only the types of version 3 are turned on.
        profiles.keys.forEach { profiles[it] = false }
        // Recording version 2 as already seen makes the next start a later start, which turns on
        // only the types of a newer version.
        SharedPrefsHelper(ApplicationProvider.getApplicationContext()).sharedPreferences.edit().putInt("com.torlanix.push.profile.version", 2).commit()
        launched.app()
        launched.await { profiles["TelriNex"]?.takeIf { it } }
        // CyteRo stays off, which shows the later start did not switch every type on again.
        assertEquals(false, profiles["CyteRo"])
    }

    @Test
    fun aNewerVersionPromptsForItsStorePage() {
        status.latestAppVersion = "1.0.10"
        // The package differs from this app's, so the prompt's button opens a market page for that
        // package.
        status.appPackageName = "com.other.app"
        val main = launched.app()
        awaitNotice().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("market://details?id=com.other.app", launched.next(main).dataString)
    }

    @Test
    fun aNewerVersionOfThisAppPlaysInAppUpdateWhenItIsOn() {
        status.latestAppVersion = "2.0.0"
        status.appPackageName = AppConfigHelper.getAppPackageName()
        // Switches on in-app update for this start only; the finally block clears it so later
        // tests get the store-page path.
        System.setProperty("torlanix.inAppUpdate", "true")
        try {
            val main = launched.app()
            // Swapped in after the start so that the dialog's button uses this fake manager, with
            // an update available at version code 2.
            val play = FakeAppUpdateManager(main).apply { setUpdateAvailable(2) }
            main.appUpdateManager = play
            // Activities the start itself opened are dropped, so the null check below sees only
            // what the click started.
            shadowOf(main).clearNextStartedActivities()
            awaitNotice().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(play.isImmediateFlowVisible)
            // The in-app flow is shown and no store page is opened, so the two paths rule each
            // other out.
            assertNull(shadowOf(main).nextStartedActivity)
        } finally {
            System.clearProperty("torlanix.inAppUpdate")
            status.appPackageName = "com.torlanix.shop"
        }
    }
}

/**
 * Starts WelcomePageActivity under conditions where its start fails, and checks the error dialog,
 * the offline screen behind it and what each control does next.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeErrorObserverTest {
    @get:Rule
    val launched = Launched()

    /**
     * Closing the error dialog is expected to hide the offline container and to start no activity,
     * so the app stays on the welcome screen. The dialog's message is returned so each test can
     * check its own text.
     */
    private fun errorShown(welcome: WelcomePageActivity): String {
        val dialog = launched.await { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals(View.VISIBLE, welcome.offlineView!!.container.visibility)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, welcome.offlineView!!.container.visibility)
        assertNull(shadowOf(welcome).nextStartedActivity)
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun theShopsErrorAtTheStartStopsItOnTheErrorScreen() {
        // The shop answers the app's remote config query for shop 1 with an error.
        TestShop.use().shopId = 2
        try {
            assertEquals("shop 1 not found", errorShown(launched.welcome()))
        } finally {
            // Puts shop 1 back, so later tests find the shop they query.
            TestShop.shop.shopId = 1
        }
    }

    /** Without a connection the offline screen shows; once the shop answers again, its retry goes on to the main screen. */
    @Test
    fun noConnectionAtTheStartShowsTheOfflineScreenWhoseRetryLoadsAgain() {
        TestShop.use()
        // Points the app's host at a local port where no connection can be made, so every call
        // fails as it would with no network.
        System.setProperty("torlanix.customDomain", "127.0.0.1:1")
        try {
            val welcome = launched.welcome()
            // The offline view is built only after the failed load, so the test waits for it
            // before reading its container.
            launched.await { welcome.offlineView }
            assertEquals(View.VISIBLE, welcome.offlineView!!.container.visibility)
            viewWithText(welcome, welcome.getString(R.string.data_error))
            // TestShop.use() runs again before the retry, so the retried load reaches the shop and
            // can go on to the main screen.
            TestShop.use()
            viewWithText(welcome, welcome.getString(R.string.welcome_offline_retry)).performClick()
            assertEquals(MainActivity::class.java.name, launched.next(welcome, MainActivity::class.java).component!!.className)
        } finally {
            TestShop.use()
        }
    }

    /** The offline screen's other control goes on to the shop without the start's answers. */
    @Test
    fun theOfflineScreenGoesOnToTheSale() {
        TestShop.use()
        System.setProperty("torlanix.customDomain", "127.0.0.1:1")
        try {
            val welcome = launched.welcome()
            launched.await { welcome.offlineView }
            viewWithText(welcome, welcome.getString(R.string.welcome_offline_enjoy_the_sale)).performClick()
            // The next activity is read from the shadow right after the click, with no waiting in
            // between.
            assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        } finally {
            TestShop.use()
        }
    }
}
