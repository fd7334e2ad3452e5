/*
 * Starts MainActivity for a signed-in member whose order 1 has TelriNex steps, then watches the
 * floating order panel. Expanded, it lists one row per step, and the collapsed text shows the
 * latest step's title. After a collapse, a new step re-expands it. After a close, the whole
 * floating view is hidden even when a new step comes in. New steps reach the panel through
 * ProductListState.refresh.
 */
package app.telrinex

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.MainActivity
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.TelriNexStep
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TelriNexControllerTest {
    @get:Rule
    val launched = Launched()
    private val shop = TestShop.use()
    /**
     * The same list object is put into TestShop's orders, so appending to it later changes what
     * the shop returns on the next refresh.
     */
    private val steps = mutableListOf(TelriNexStep("Order received", "Store 1", "Received"), TelriNexStep("Packing", "2 items", "Packing"))

    private fun settle(until: () -> Boolean) {
        // Each round advances the main looper clock 200 ms so delayed posts and animations run. It
        // stops after 100 rounds without failing, leaving the caller's asserts to report.
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); if (until()) return; Thread.sleep(30) }
    }

    /**
     * Looks up the floating panel's views once. Each lookup uses !!, so a layout missing any of
     * these ids fails at construction.
     */
    private class Panel(root: View) {
        val collapsedLayout: View = root.findViewById(R.id.trades_order_collapsed)!!
        val collapsedText: TextView = root.findViewById(R.id.trades_order_collapsed_text)!!
        val expandedLayout: View = root.findViewById(R.id.trades_order_expanded)!!
        val steps: LinearLayout = root.findViewById(R.id.trades_order_steps)!!
        val collapseButton: View = root.findViewById(R.id.trades_order_collapse)!!
        val closeButton: View = root.findViewById(R.id.trades_order_close)!!
    }

    /**
     * Sign-in and the order's steps must be in TestShop before MainActivity starts, since the
     * panel loads them as the activity comes up.
     */
    private fun start(): Pair<MainActivity, Panel> {
        TestShop.signIn()
        // A relaxed null check is not used here: floatingView!! fails if MainActivity did not
        // create its floating view.
        TestShop.telriNex.orders[1] = steps
        val main = launched.start(MainActivity::class.java)
        return main to Panel(main.floatingView!!)
    }

    /**
     * Orders are cleared after each test so the steps list of one test does not leak into the
     * next.
     */
    @After
    fun leave() {
        TestShop.telriNex.orders.clear()
    }

    /**
     * ViewModelProvider on the activity returns the activity's own ProductListState, so this
     * refresh is the one the panel observes.
     */
    private fun refresh(main: MainActivity) = ViewModelProvider(main)[ProductListState::class.java].refresh()

    @Test
    fun anOngoingOrderExpandsWithItsStepsAndANewStepExpandsItAgain() {
        val (main, panel) = start()
        settle { panel.expandedLayout.visibility == View.VISIBLE && panel.steps.childCount == 2 }
        // The collapsed text is already set to the latest step's title even while the expanded
        // layout is shown.
        assertEquals("Packing", panel.collapsedText.text.toString())
        assertEquals(View.GONE, panel.collapsedLayout.visibility)

        panel.collapseButton.performClick()
        settle { panel.collapsedLayout.visibility == View.VISIBLE && panel.expandedLayout.visibility == View.GONE }

        steps += TelriNexStep("On the way", "Driver 7", "Delivering")
        refresh(main)
        // Three rows mean the appended step arrived, and the panel expanded again after the
        // earlier collapse.
        settle { panel.expandedLayout.visibility == View.VISIBLE && panel.steps.childCount == 3 }
        assertEquals("On the way", panel.collapsedText.text.toString())
        // Expanded again after a collapse, the panel is drawn in place.
        assertEquals(0f, panel.expandedLayout.translationY)
    }

    @Test
    fun aClosedPanelStaysClosedWhenTheOrderMovesOn() {
        val (main, panel) = start()
        settle { panel.expandedLayout.visibility == View.VISIBLE }
        panel.closeButton.performClick()
        settle { panel.expandedLayout.visibility == View.GONE }
        // Closing hides both the expanded and the collapsed layouts, unlike a collapse.
        assertEquals(View.GONE, panel.collapsedLayout.visibility)

        steps += TelriNexStep("On the way", "Driver 7", "Delivering")
        refresh(main)
        // After a close, the refresh with a new step hides the whole floating view instead of
        // expanding the panel.
        settle { main.floatingView!!.visibility == View.GONE }
        assertEquals(View.GONE, main.floatingView!!.visibility)
    }
}
