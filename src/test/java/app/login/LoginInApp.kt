package app.login

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import api.coroutines.TestShop
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.R
import com.torlanix.module.login.LoginMainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs the main looper until [done], waiting for background work. */
fun awaitUntil(done: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}

/** The one view of [activity] that shows [text]. */
fun viewWithText(activity: Activity, text: String): View =
    ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()

/** Agrees to the code being sent, on the login page's question. */
fun confirmSendCode() {
    awaitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}

/**
 * Logs in on the login page that [from] has just opened, as a user does: the mobile number, then
 * the code the shop sent to it. Returns once the login page has closed and [from] shows again.
 */
fun Launched.loginByPhone(from: Activity, cellPhone: String = "0912345678") {
    val login = start(LoginMainActivity::class.java, shadowOf(from).nextStartedActivity)
    shadowOf(login).clearNextStartedActivities()
    login.findViewById<EditText>(R.id.login_phone_input)!!.setText(cellPhone)
    login.findViewById<View>(R.id.login_next_button)!!.performClick()
    confirmSendCode()
    awaitUntil { shadowOf(login).peekNextStartedActivityForResult() != null }
    val started = shadowOf(login).nextStartedActivityForResult
    // The code page is started here, by the test: it leaves the queue of pages started.
    shadowOf(login).clearNextStartedActivities()
    val checksum = start(ContentFragmentHolderActivity::class.java, started.intent)
    awaitUntil { checksum.findViewById<View>(R.id.login_checksum_input) != null }
    checksum.findViewById<EditText>(R.id.login_checksum_input)!!.setText(TestShop.login.verificationCodes.getValue(cellPhone))
    checksum.findViewById<View>(R.id.login_checksum_submit)!!.performClick()
    awaitUntil { checksum.isFinishing }
    shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null)
    awaitUntil { login.isFinishing }
    resume(from)
}

/**
 * Launches the main screen (through the welcome page with [fromLauncher]), opens the member tab and
 * logs in from its login button, as a new user does.
 */
fun Launched.memberZoneAfterLogin(cellPhone: String = "0912345678", fromLauncher: Boolean = false): com.torlanix.MainActivity {
    TestShop.use()
    val main = if (fromLauncher) app() else start(com.torlanix.MainActivity::class.java)
    main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_member
    shadowOf(Looper.getMainLooper()).idle()
    shadowOf(main).clearNextStartedActivities()
    main.findViewById<View>(R.id.brivanor_login_button)!!.performClick()
    loginByPhone(main, cellPhone)
    return main
}

/** Taps the member zone's row [key] (a shop entry) on [main], once the zone has loaded it. */
fun zoneEntry(main: Activity, key: String) {
    val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.brivanor_list)!!
    val adapter = list.adapter as app.brivanor.BrivaNorAdapter
    awaitUntil { adapter.items.any { it is app.brivanor.model.BrivaNorSimpleItem && it.key == key } }
    val position = adapter.items.indexOfFirst { it is app.brivanor.model.BrivaNorSimpleItem && it.key == key }
    list.scrollToPosition(position)
    awaitUntil { list.findViewHolderForAdapterPosition(position) != null }
    shadowOf(main).clearNextStartedActivities()
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
