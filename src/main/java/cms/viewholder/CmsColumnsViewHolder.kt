/*
 * Binds a CmsBannerItem into a row of image columns. It first sets the row's background and
 * padding from the banner's space info, then walks the column children. Each CmsImageView is sized
 * from the banner material at the same index, gets a click listener and has its image loaded.
 * Padding comes from fixed dp defaults unless spacing is custom, in which case screen-percentage
 * values replace them. A hidden title collapses the columns and clears the padding.
 */
package cms.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import app.cms.CmsImageUtils
import app.cms.CmsProductEvents
import cmsitem.CmsBannerItem
import com.torlanix.cms.views.CmsColumnsView
import com.torlanix.cms.views.CmsImageView
import com.torlanix.data.model.cms.model.data.CmsBanner
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial

class CmsColumnsViewHolder(itemView: View) : CmsViewHolder(itemView) {

    /**
     * Must be assigned before bind runs; reading this lateinit property earlier throws.
     */
    lateinit var columnsView: CmsColumnsView

    /**
     * CmsBannerMaterialClickListener casts this to CmsProductEvents.BannerClickListener, so the
     * object set here must implement that type too.
     */
    var listener: CmsProductEvents.CmsColumnsClickListener? = null

    @Suppress("ComplexMethod")
    override fun bind(data: Any?) {
        val item: CmsBanner? = (data as CmsBannerItem?)?.banner
        val columns: CmsColumnsView = columnsView
        val childCount = columns.childCount
        item?.cmsSpaceInfo?.run {
            val backgroundColor = backgroundColor
            itemView.setBackgroundColor(Color.parseColor(backgroundColor))
            var spaceTop = dpToPx(itemView, 5f)
            var spaceBottom = dpToPx(itemView, 5f)
            val spacePaddingLeft = dpToPx(itemView, 10f)
            val spacePaddingRight = dpToPx(itemView, 10f)
            val screenHeight = itemView.resources.displayMetrics.heightPixels
            val screenWidth = itemView.resources.displayMetrics.widthPixels
            // Custom spacing turns each non-null percentage into pixels with integer math: on a
            // 2000 px tall screen, paddingBottom 3 gives 2000*3/100 = 60 px. Null sides keep the
            // dp defaults.
            val layoutPadding: IntArray = if (spacingSetting.equals("custom", ignoreCase = true)) {
                val pixelBottom = paddingBottom
                spaceBottom = if (pixelBottom != null) (screenHeight * pixelBottom / 100) else spaceBottom
                val pixelTop = paddingTop
                // When the banner title is turned on, the top keeps its 5 dp default and
                // paddingTop is ignored.
                spaceTop = if (pixelTop != null) (
                    if (null != item) {
                        val title = item.cmsTitle
                        if (title?.isTurnOn() == true) spaceTop else screenHeight * pixelTop / 100
                    } else {
                        screenHeight * pixelTop / 100
                    }
                    ) else spaceTop
                val pixelLeft = paddingLeft
                val left = if (pixelLeft != null) (screenWidth * pixelLeft / 100) else spacePaddingLeft
                val pixelRight = paddingRight
                val right = if (pixelRight != null) (screenWidth * pixelRight / 100) else spacePaddingRight
                intArrayOf(left, spaceTop, right, spaceBottom)
            } else {
                intArrayOf(spacePaddingLeft, spaceTop, spacePaddingRight, spaceBottom)
            }
            when {
                // item is non-null here because this block only runs through item?.cmsSpaceInfo.
                item!!.cmsTitle?.isHide == true -> {
                    columns.visibility = View.GONE
                    itemView.setPadding(0, 0, 0, 0)
                }
                else -> {
                    columns.visibility = View.VISIBLE
                    itemView.setPadding(layoutPadding[0], layoutPadding[1], layoutPadding[2], layoutPadding[3])
                }
            }
        }

        if (childCount >= 0) {
            // The range includes childCount itself; getChildAt returns null there, so the
            // CmsImageView check skips that index.
            for (i in 0..childCount) {
                val child = columns.getChildAt(i)
                item?.run {
                    val materials = cmsBannerMaterial
                    if (materials == null || child !is CmsImageView || !CmsImageUtils.hasMaterialAt(i, materials)) {
                        return@run
                    }

                    val material: CmsBannerMaterial? = materials[i]
                    when {
                        // Without a material, or with a zero image height, the view falls back to
                        // percentage 1.0; otherwise the material's pixel size is used and the
                        // percentage is cleared.
                        material == null || material.imgHeight == 0 -> {
                            (child as CmsImageView).percentage = 1.0
                        }
                        else -> {
                            (child as CmsImageView).run {
                                picHeight = material.imgHeight
                                picWidth = material.imgWidth
                                percentage = null
                            }
                        }
                    }
                    child.setOnClickListener(CmsBannerMaterialClickListener(this@CmsColumnsViewHolder, material))
                    // A missing material loads with the preset flag set to true.
                    CmsImageUtils.loadImage(
                        itemView.context,
                        child as ImageView?,
                        material?.imgUrl,
                        ImageView.ScaleType.FIT_CENTER,
                        material?.isPresetImage ?: true
                    )
                }
                if (i == childCount) break
            }
        }
    }
}
