/*
 * Checks that home-tab CMS modules show the signed-in member's data from the stub shop. homeRow
 * puts an optional module at the front of the home page's shared module list and launches the main
 * screen. It then polls one row of the CMS list until that row's text matches, and takes the
 * module out again afterwards. The reservation test reads a row further down the existing home.
 * The card test adds its own module, then clicks the row and checks the wallet intent the click
 * starts.
 */
package app.cms.modules

import android.os.Looper
import android.view.View
import android.widget.TextView
import api.coroutines.TestShop
import app.wallet.ui.WalletActivityContract
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.cms.views.CmsView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.CmsModule
import stubs.server.ReservationOrder
import stubs.server.catering

@RunWith(RobolectricTestRunner::class)
class CmsModuleDataUpdaterTest {
    @get:Rule
    val launched = Launched()

    /**
     * Launches the home tab with [module] first (none: the home as it is) and returns the text of
     * [view] in the row at [at] once it reads [expected]; [onRow] gets the row then.
     */
    private fun homeRow(module: CmsModule?, view: Int, expected: String, at: Int = 0, onRow: (MainActivity, View) -> Unit = { _, _ -> }): String {
        // This is the stub shop's live module list, so anything added here shows for every later
        // launch until it is removed.
        val modules = TestShop.cms.pages.getValue("").modules
        // Inserting at index 0 makes the added module the first row, which is why `at` defaults to
        // 0.
        module?.let { modules.add(0, it) }
        try {
            val main = launched.start(MainActivity::class.java)
            // The 8-second deadline bounds the polling. If the text never matches, the method
            // still returns the text it last found, so the caller's assertion reports the actual
            // value instead of hanging.
            val end = System.currentTimeMillis() + 8_000
            val list = main.findViewById<CmsView>(R.id.cms_view)!!
            fun text(): String? {
                // An explicit measure and layout at a fixed 1080 by 20000 px size lets the list
                // bind rows far down, such as position 9, before a view holder is asked for.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 20000)
                return list.findViewHolderForAdapterPosition(at)?.itemView?.findViewById<TextView>(view)?.text?.toString()
            }
            // Each round advances the main looper by 20 ms of fake time and also sleeps 20 ms of
            // real time, so background loads can post their results.
            while (text() != expected && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
            // onRow runs only if a view holder exists at that position; otherwise it is skipped
            // silently.
            list.findViewHolderForAdapterPosition(at)?.itemView?.let { onRow(main, it) }
            return text().orEmpty()
        } finally {
            // Runs even when the launch or onRow throws, so the module added above never stays in
            // the shared list. It only removes when a module was added, so the plain home list is
            // left alone.
            if (module != null) modules.removeAt(0)
        }
    }

    @Test
    fun homeReservationModuleListsTheMembersComingReservations() {
        TestShop.signIn()
        // The expected row names only the other reservation, so the module must leave this
        // cancelled order out even though it is listed alongside it.
        val cancelled = ReservationOrder("R2", 1, "Taipei East", "2026-12-19 12:00", 2, "Cancelled")
        TestShop.shop.catering.orders += cancelled
        try {
            // The home's last module, after the banner, countdown, on-sale cards, footer and modules A and C.
            val row = homeRow(null, R.id.cms_catering_orders, "Taipei Main, 2026-12-20 18:30, party of 4", at = 9)
            assertEquals("Taipei Main, 2026-12-20 18:30, party of 4", row)
        } finally {
            // The shop's order list is shared across tests, so the added order is taken out in
            // finally.
            TestShop.shop.catering.orders -= cancelled
        }
    }

    @Test
    fun homeMemberCardModuleShowsTheDefaultCardAndItsPointsAndOpensItInTheWallet() {
        TestShop.signIn()
        // The expected text combines the default card's name with its points, both from the stub
        // shop.
        val row = homeRow(CmsModule("card", 21, mapOf("title" to "My card")), R.id.cms_member_card_text, "Torlanix Card: 70 points") { main, row ->
            row.performClick()
            // Clicking the row must start the wallet activity, which is looked up by the class
            // name in the contract. The storedValueId extra must be the default card's id.
            assertEquals("C001", launched.next(main, Class.forName(WalletActivityContract.WALLET_ACTIVITY)).getStringExtra("storedValueId"))
        }
        assertEquals("Torlanix Card: 70 points", row)
    }
}
