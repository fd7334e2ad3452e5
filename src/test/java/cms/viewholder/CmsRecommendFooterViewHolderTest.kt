/*
 * Binds CmsRecommendFooterViewHolder to a bare FrameLayout holding a TextView with the footer's
 * id, then checks the text, the background colour and the padding. With no spacing setting, the
 * left, right and bottom padding are 12 dp and the top is 0. With "Custom", the bottom padding is
 * a percentage of the screen height.
 */
package cms.viewholder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.main.R
import cmsitem.CmsRecommendFooterItem
import cmsitem.CmsSpaceInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CmsRecommendFooterViewHolderTest {
    private val row = FrameLayout(ApplicationProvider.getApplicationContext())
    /**
     * The holder finds its text by this id, so the view is added before the holder is constructed.
     */
    private val text = TextView(row.context).also { it.id = R.id.cms_recommend_product_footer; row.addView(it) }
    private val holder = CmsRecommendFooterViewHolder(row)
    /**
     * The expected 12 dp is converted through the holder itself, so it matches the density the
     * holder uses.
     */
    private val twelveDp = holder.dpToPx(row, 12f)

    @Test
    fun footerShowsTextWithDefaultOrCustomSpacing() {
        holder.bind(CmsRecommendFooterItem("See more", CmsSpaceInfo("#FF0000", null, 30)))
        assertEquals("See more", text.text)
        assertEquals(Color.RED, (row.background as ColorDrawable).color)
        // Without a spacing setting, the third value (30) does not set the bottom padding; it
        // stays 12 dp.
        assertEquals(listOf(twelveDp, 0, twelveDp, twelveDp), listOf(row.paddingLeft, row.paddingTop, row.paddingRight, row.paddingBottom))

        holder.bind(CmsRecommendFooterItem("See more", CmsSpaceInfo("#FFFFFF", "Custom", 3)))
        // Bottom 3 under "Custom" means 3% of the screen height: an 800-pixel height gives 24.
        assertEquals(row.resources.displayMetrics.heightPixels * 3 / 100, row.paddingBottom)
    }
}
