package com.torlanix.base.views.productinfo

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import cms.settings.CustomSetting

/** A product's small picture, scaled as its custom setting says. */
class ProductInfoSmallImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    fun setCustomSetting(setting: CustomSetting) {
        setting.scaleType?.let { scaleType = it }
    }
}
