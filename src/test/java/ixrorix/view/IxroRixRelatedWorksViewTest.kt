/*
 * Builds a related-works row in a bare activity and adds two works. It checks that the row makes
 * one item view per work and sizes each for three across. It also checks that the row fills in the
 * title, hides the favourite button when asked, and reports a tapped item's work to the listener.
 */
package ixrorix.view

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.torlanix.R
import com.torlanix.ixrorix.IxroRixItemView
import listener.RelatedWorkListener
import model.StaffBoardRelatedWork
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IxroRixRelatedWorksViewTest {
    @Test
    fun showsThreeAcrossAndTellsWhichWorkWasTapped() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        app.main.AppContextHolder.context = activity.applicationContext // as the app's TorlanixActivity does
        val row = IxroRixRelatedWorksView(activity)
        val tapped = mutableListOf<StaffBoardRelatedWork>()
        row.setItemClickListener(object : RelatedWorkListener {
            override fun onRelatedWorkClick(relatedWork: StaffBoardRelatedWork) { tapped += relatedWork }
        })
        val works = listOf(StaffBoardRelatedWork(1, "Linen look", null, 11), StaffBoardRelatedWork(2, "Denim day", null, 12))
        row.addRelatedWorks(works, showFavButton = false)

        assertEquals(2, row.childCount)
        val second = row.getChildAt(1) as IxroRixItemView
        val metrics = activity.resources.displayMetrics
        // The expected width is the screen width less four 10 dp gaps, each rounded to pixels,
        // split three ways: at 1080 px and density 3 that is (1080 - 4 * 30) / 3 = 320.
        assertEquals((metrics.widthPixels - 4 * Math.round(10 * metrics.density)) / 3, second.layoutParams.width)
        assertEquals("Denim day", second.findViewById<TextView>(R.id.staff_board_item_title)!!.text.toString())
        assertEquals(View.GONE, second.findViewById<View>(R.id.staff_board_item_fav)!!.visibility)
        second.performClick()
        // Tapping the second view reports works[1], not the first work.
        assertEquals(listOf(works[1]), tapped)
    }
}
