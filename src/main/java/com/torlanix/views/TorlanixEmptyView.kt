package com.torlanix.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

/** The image a list shows when it has nothing to show, centred or placed from the top. */
class TorlanixEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    fun setEmptyImage(@DrawableRes resId: Int) {
        setImageResource(resId)
    }

    /** Centred in its parent, without a top margin. */
    fun setDefaultPosition() {
        place(Gravity.CENTER, 0)
    }

    /** At the top of its parent, [marginTopDp] dp down. */
    fun setMarginTopWithGravityTop(marginTopDp: Int) {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginTopDp.toFloat(), resources.displayMetrics).toInt()
        place(Gravity.TOP or Gravity.CENTER_HORIZONTAL, px)
    }

    fun hide() {
        visibility = View.GONE
    }

    private fun place(gravity: Int, topMargin: Int) {
        (layoutParams as? LinearLayout.LayoutParams)?.let {
            it.gravity = gravity
            it.topMargin = topMargin
            layoutParams = it
        }
    }
}
