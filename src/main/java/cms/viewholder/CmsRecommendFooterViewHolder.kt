/*
 * Binds the recommended-products footer: background colour, side and bottom padding, and the
 * footer text.
 */
package cms.viewholder

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.main.R
import cmsitem.CmsRecommendFooterItem

internal class CmsRecommendFooterViewHolder(itemView: View) : CmsViewHolder(itemView) {

    /**
     * Looked up once per holder; a missing view throws at construction.
     */
    private val footerText: TextView = itemView.findViewById(R.id.cms_recommend_product_footer)!!

    override fun bind(data: Any?) {
        val item: CmsRecommendFooterItem = data as CmsRecommendFooterItem
        val spaceInfo = item.spaceInfo

        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        itemView.setBackgroundColor(Color.parseColor(spaceInfo.backgroundColor))

        var spaceBottom = dpToPx(itemView, 12f)

        val spacePaddingWidth = dpToPx(itemView, 12f)
        val spacePaddingLeft = spacePaddingWidth
        val spacePaddingRight = spacePaddingWidth

        // Custom spacing changes only the bottom, as a percentage of screen height: a 2400 px tall
        // screen with paddingBottom 5 gives 120 px. Top padding stays 0 either way.
        val layoutPadding: IntArray = if (spaceInfo.spacingSetting.equals("custom", ignoreCase = true)) {
            val screenHeight = itemView.resources.displayMetrics.heightPixels
            spaceBottom = spaceInfo.paddingBottom?.let {
                (screenHeight * it) / 100
            } ?: spaceBottom
            intArrayOf(spacePaddingLeft, 0, spacePaddingRight, spaceBottom)
        } else {
            intArrayOf(spacePaddingLeft, 0, spacePaddingRight, spaceBottom)
        }

        itemView.setPadding(layoutPadding[0], layoutPadding[1], layoutPadding[2], layoutPadding[3])

        footerText.text = item.text
    }
}
