/*
 * Checks small adapters in the wallet UI without any server. Tapping a CardGridBuilder cell
 * reports its CardListItem. DialogSelectionHandler hands a picked index to a ViewModelFactory
 * dialog's onItemSelected and then dismisses the dialog, whether or not a listener is set.
 * MapToStateAction turns a WalletResult's code into the state passed to its callback.
 */
package app.wallet.ui

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.garravio.sdk.wallet.DialogSelectionHandler
import com.garravio.sdk.wallet.ErrorKind
import com.garravio.sdk.wallet.ViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WalletGlueTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun toolGridCellOpensItsSection() {
        var opened: CardListItem? = null
        // Three fixed columns; the lambda records the item of whichever cell is tapped.
        compose.setContent { LazyVerticalGrid(GridCells.Fixed(3), content = CardGridBuilder { opened = it }) }
        // The cell is found by its label from the walletui string resources, so the test follows
        // the resource's current text.
        val records = ApplicationProvider.getApplicationContext<android.content.Context>().getString(walletui.R.string.records_entry_title)
        compose.onNodeWithText(records).performClick()
        assertEquals(CardListItem.TradesHistory, opened)
    }

    @Test
    fun pickedIndexReachesTheListenerThenTheDialogCloses() {
        val fm = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
        val picked = mutableListOf<Int>()
        // The listener also asserts that the dialog is still attached under "a" when it runs, so
        // the index is delivered before dismissal.
        val withListener = ViewModelFactory().apply { onItemSelected = { picked += it; assertEquals(this, fm.findFragmentByTag("a")) } }
        // No onItemSelected is set, so a selection must still close this dialog without failing.
        val without = ViewModelFactory()
        // executePendingTransactions commits both shows now, so the fragments can be found by tag.
        withListener.show(fm, "a"); without.show(fm, "b"); fm.executePendingTransactions()
        // Each handler is called as a function with the picked index.
        DialogSelectionHandler(withListener)(2); DialogSelectionHandler(without)(0)
        // Dismissal goes through the main looper, so idling it lets both dialogs go before the
        // tags are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2), picked)
        assertNull(fm.findFragmentByTag("a")); assertNull(fm.findFragmentByTag("b"))
    }

    @Test
    fun walletResultBecomesHowTheWalletEnded() {
        val states = mutableListOf<WalletState>()
        val toState = MapToStateAction { states += it }
        // "Unknown" is not a recognised code, so it maps to SystemError; "Redirect" maps to
        // Redirect.
        toState(WalletResult("Redirect", "https://x", "")); toState(WalletResult("Unknown", "", ""))
        assertEquals(listOf(ErrorKind.Redirect, ErrorKind.SystemError), states)
    }
}
