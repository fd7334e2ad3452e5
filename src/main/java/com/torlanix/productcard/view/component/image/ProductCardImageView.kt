package com.torlanix.productcard.view.component.image

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.referee.link.CardImageLoader
import cms.settings.CustomSetting
import cms.settings.CustomSettingHandler
import com.torlanix.R
import product.card.ProductCardImage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A card's picture, with a label over it: sold out, or when selling starts if that is to come. A
 * custom setting (a CMS module's) gives the picture its scale type and its height as a ratio of its
 * width.
 */
class ProductCardImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), CustomSettingHandler {
    private val image = ImageView(context).apply { adjustViewBounds = true }
    private val label = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun setCustomSetting(customSetting: CustomSetting) {
        customSetting.scaleType?.let { image.scaleType = it }
        customSetting.ratio?.let {
            ratioOfWidth = it
            image.adjustViewBounds = false
            requestLayout()
        }
    }

    /** The picture's height as a ratio of its width, once a custom setting gives one. */
    var ratioOfWidth: Double? = null
        private set

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        ratioOfWidth?.let { image.layoutParams.height = (MeasureSpec.getSize(widthMeasureSpec) * it).toInt() }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /** Shows the picture at [url] alone; [keepBounds] keeps its proportions. */
    fun loadImage(url: String, keepBounds: Boolean) {
        image.adjustViewBounds = keepBounds
        bind(ProductCardImage(url, false, 0L), false)
    }

    /** sellingStartDateWithTime shows the start with its time of day, else the date only. */
    fun bind(info: ProductCardImage, sellingStartDateWithTime: Boolean) {
        CardImageLoader.getInstance(context).load(info.url, image, android.R.color.transparent, null)
        val text = when {
            info.isSoldOut -> context.getString(R.string.btn_label_soldout)
            info.sellingStartDateTime > System.currentTimeMillis() ->
                SimpleDateFormat(if (sellingStartDateWithTime) "yyyy/MM/dd HH:mm" else "yyyy/MM/dd", Locale.getDefault())
                    .format(Date(info.sellingStartDateTime))
            else -> null
        }
        label.text = text
        label.visibility = if (text == null) View.GONE else View.VISIBLE
    }
}
