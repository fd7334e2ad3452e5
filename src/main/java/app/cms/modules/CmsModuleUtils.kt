package app.cms.modules

import android.graphics.Color
import android.view.View
import android.widget.TextView
import cms.settings.CustomSetting
import cms.settings.CustomSettingHandler
import cmsitem.CmsSpaceInfo
import com.torlanix.data.model.cms.attribute.productA.CardEdgeScale
import productcard.ProductCardContainer
import productlist.ProductLayoutType
import kotlin.math.roundToInt
import com.torlanix.R

/** How the rows of CMS product modules A and C look. */
object CmsModuleUtils {

    /**
     * Styles a product row: the module's background and spacing ([spaceInfo]: 10 dp at the sides and
     * 5 dp above and below, or custom percents of the screen), its heading [sectionInfo] (shown above
     * the card while [showTitle]) as what the row reads out, its cards' picture edge [sectionStyle],
     * its products' titles (shown while [showTitle], in at most [maxTitleLines] lines) and its layout
     * (a grid row's card takes its share of the width).
     */
    @JvmStatic
    fun applyStyle(
        view: View,
        spaceInfo: CmsSpaceInfo?,
        sectionInfo: String?,
        sectionStyle: CardEdgeScale?,
        showTitle: Boolean,
        layoutType: ProductLayoutType,
        maxTitleLines: Int,
    ) {
        val metrics = view.resources.displayMetrics
        fun dp(value: Float) = (value * metrics.density).roundToInt()
        val custom = spaceInfo?.spacingSetting.equals("custom", ignoreCase = true)
        fun percent(value: Int?, of: Int, default: Int) = if (custom && value != null) of * value / 100 else default
        spaceInfo?.let { view.setBackgroundColor(Color.parseColor(it.backgroundColor)) }
        view.setPadding(
            percent(spaceInfo?.paddingLeft, metrics.widthPixels, dp(10f)),
            percent(spaceInfo?.paddingTop, metrics.heightPixels, dp(5f)),
            percent(spaceInfo?.paddingRight, metrics.widthPixels, dp(10f)),
            percent(spaceInfo?.paddingBottom, metrics.heightPixels, dp(5f)),
        )
        view.contentDescription = sectionInfo
        (view as? ProductCardContainer)?.setHeading(sectionInfo?.takeIf { showTitle })
        (view.findViewById<View>(R.id.product_card_image) as? CustomSettingHandler)
            ?.setCustomSetting(CustomSetting().also { it.ratio = CardEdgeScaleUtils.heightWidthRatio(sectionStyle) })
        view.findViewById<TextView>(R.id.product_card_title)?.apply {
            visibility = if (showTitle) View.VISIBLE else View.GONE
            maxLines = maxTitleLines
        }
        (view as? ProductCardContainer)?.productCardView?.layoutParams?.width = metrics.widthPixels / layoutType.columns
    }
}
