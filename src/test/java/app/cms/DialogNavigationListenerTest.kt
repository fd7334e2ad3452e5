/*
 * Starts MainActivity and shows an AlertDialog whose positive button uses DialogNavigationListener
 * bound to the home ShopMainFragmentV2. Clicking the button must act like a back press: on the
 * home page that shows the leaving_app toast.
 */
package app.cms

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.shopapp.ShopMainFragmentV2
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.torlanix.R

@RunWith(RobolectricTestRunner::class)
class DialogNavigationListenerTest {
    @get:Rule
    val launched = Launched()

    @Test
    fun aCmsPageDialogsButtonGoesBackAsTheBackKeyDoes() {
        TestShop.use()
        val main = launched.start(MainActivity::class.java)
        // single fails unless exactly one home fragment is attached, so the listener is bound to
        // the page actually shown.
        val home = main.supportFragmentManager.fragments.filterIsInstance<ShopMainFragmentV2>().single()
        val dialog = AlertDialog.Builder(main).setPositiveButton("OK", DialogNavigationListener(home, 0)).show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the navigation the click posted, which shows the toast checked below.
        shadowOf(Looper.getMainLooper()).idle()
        // On the home page, the first back asks for a second one to leave.
        assertEquals(main.getString(R.string.leaving_app), ShadowToast.getTextOfLatestToast())
    }
}
