package com.torlanix.cms.views

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image whose height follows its width: by the picture's own proportions ([picWidth] x
 * [picHeight]), or by [percentage] of the width when that is set.
 */
class CmsImageView(context: Context) : AppCompatImageView(context) {
    var picWidth: Int = 0
    var picHeight: Int = 0
    var percentage: Double? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val ratio = percentage ?: if (picWidth > 0) picHeight.toDouble() / picWidth else null
        if (ratio == null) super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        else setMeasuredDimension(width, (width * ratio).toInt())
    }
}
