/*
 * Opens the member tab of the main activity while signed out and shows a
 * LineBindingEntryDialogFragment over the member zone. It then checks that the dismiss lambda
 * closes the dialog and refreshes the zone.
 */
package app.brivanor

import android.os.Looper
import android.view.View
import api.coroutines.TestShop
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.brivanor.evlalin.LineBindingEntryDialogFragment
import com.torlanix.brivanor.v3.BrivaNorFragmentV3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrivaNorDismissLambdaTest {
    @get:Rule
    val launched = Launched()

    @Test
    fun closingTheLineDialogRefreshesTheMemberZone() {
        TestShop.use()
        val main = launched.start(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_member
        // Idling the main looper lets the tab switch and its fragment transaction finish before
        // the zone is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val zone = main.supportFragmentManager.fragments.filterIsInstance<BrivaNorFragmentV3>().single()
        val dialog = LineBindingEntryDialogFragment()
        dialog.show(zone.childFragmentManager, "line")
        shadowOf(Looper.getMainLooper()).idle()
        val login = zone.requireView().findViewById<View>(R.id.brivanor_login_button)!!
        // The button is hidden by hand so that seeing it visible again can only come from the
        // refresh.
        login.visibility = View.GONE

        BrivaNorDismissLambda(zone, dialog).invoke()
        // Idling again lets the dismissal and the refresh run before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        // Signed out, the refreshed zone asks to log in.
        assertEquals(View.VISIBLE, login.visibility)
    }
}
