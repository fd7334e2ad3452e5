/*
 * Tests RegularPurchaseView on its own. setupData fills it from a DeliveryWrapper holding the
 * periods, an optional preselected period and DeliverySettings. Row 0 shows the period; row 1
 * shows the delivery count, or is hidden when there is none. Picks made in the popup menus reach
 * the listeners and update the row text.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.regularpurchase

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod
import com.torlanix.data.model.shoppingcart.v4.SelectedMaxDeliveryCount
import delivery.DeliverySettings
import delivery.DeliveryWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPopupMenu
import com.torlanix.R

@RunWith(RobolectricTestRunner::class)
class RegularPurchaseViewTest {
    /**
     * Two periods, so the menu item with id 1 is "Every month".
     */
    private val periods = listOf(SelectedDeliveryPeriod("W2", "Every 2 weeks"), SelectedDeliveryPeriod("M1", "Every month"))
    private val view = RegularPurchaseView(ApplicationProvider.getApplicationContext())
    /**
     * Row 0 is the period row; row 1 is the count row.
     */
    private fun text(row: Int) = view.getChildAt(row).findViewById<TextView>(R.id.regular_purchase_dropdown_text)!!

    @Test
    fun pickingPeriodAndCountReachesTheListeners() {
        var period: SelectedDeliveryPeriod? = null
        var count: SelectedMaxDeliveryCount? = null
        view.setOnSetPeriodListener { period = it }
        view.setOnSetTimesListener { count = it }
        // There is no preselected period and the count setting is 3, so row 0 shows the
        // select-period prompt and the count menu offers three entries.
        view.setupData(DeliveryWrapper(periods, null, DeliverySettings(3, null)))
        assertEquals(view.context.getString(shoppingcart.StringResources.shoppingcart_regular_order_select_period), text(0).text)

        text(0).performClick()
        val periodMenu = ShadowPopupMenu.getLatestPopupMenu()
        // Picks the item with id 1, which the assertions tie to periods[1].
        periodMenu.menu.performIdentifierAction(1, 0)
        assertEquals(periods[1], period)
        assertEquals("Every month", text(0).text)

        view.performClick()
        val countMenu = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals(3, countMenu.menu.size())
        // Here item id 2 yields SelectedMaxDeliveryCount(2).
        countMenu.menu.performIdentifierAction(2, 0)
        assertEquals(SelectedMaxDeliveryCount(2), count)
    }

    @Test
    fun noDeliveryCountHidesTheCountRow() {
        // A preselected period shows its title straight away. A count setting of 0 leaves nothing
        // to pick, so row 1 is GONE.
        view.setupData(DeliveryWrapper(periods, periods[0], DeliverySettings(0, null)))
        assertEquals("Every 2 weeks", text(0).text)
        assertEquals(View.GONE, view.getChildAt(1).visibility)
    }
}
