/*
 * Drives the point-transfer bottom sheet from start to end: shows it with two cards, taps the
 * second card, presses the sheet's action and confirms the popup. Along the way it checks the
 * selection, the popup's wording and the card id handed to onTransferConfirmed.
 */
package obrevel.list

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.brivanor.v3.cardmanager.pointtransfer.ObreVelBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ObreVelBottomSheetTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun transfersThePointsToTheSelectedCard() {
        // C1 starts selected and C2 does not.
        val cards = listOf(ObreVelItemWrapper("C1", "Tea Card", "", true), ObreVelItemWrapper("C2", "Cup Card", "", false))
        val sheet = ObreVelBottomSheet.newInstance("Online", "OL1", BigDecimal("1234.5"), cards)
        val confirmed = mutableListOf<String>()
        sheet.onTransferConfirmed = { confirmed += it }
        sheet.show(activity.supportFragmentManager, "sheet")
        shadowOf(Looper.getMainLooper()).idle()

        val root = sheet.requireView() as ViewGroup
        val list = root.getChildAt(0) as RecyclerView
        // The list is measured and laid out by hand at 1000 by 1000, so view holders exist to be
        // found by position.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val adapter = list.adapter as ObreVelAdapter
        // Selecting C2 clears C1, leaving only one card selected.
        assertEquals(listOf(false, true), adapter.items.map { it.isSelected })

        // The sheet's second child acts as the transfer button.
        root.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = ShadowDialog.getLatestDialog() as AlertDialog
        // 1234.5 is shown with a thousands separator as 1,234.5, and the target is named by its
        // card id, not by its title.
        assertEquals("Move 1,234.5 points from Online (OL1) to C2?", popup.findViewById<TextView>(android.R.id.message)!!.text.toString())
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("C2"), confirmed)
        assertEquals(false, popup.isShowing)
    }
}
