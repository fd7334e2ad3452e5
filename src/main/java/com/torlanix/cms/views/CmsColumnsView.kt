package com.torlanix.cms.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A banner module's row of [CmsImageView] columns of equal width. */
class CmsColumnsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** Holds [count] image columns. */
    fun setColumnCount(count: Int) {
        if (childCount == count) return
        removeAllViews()
        repeat(count) { addView(CmsImageView(context), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    }
}
