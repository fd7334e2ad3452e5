package com.torlanix.base.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The app's pull-to-refresh layout. */
open class NySwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {
    private var scrollableChild: View? = null

    /** The view whose scroll position decides whether a pull starts a refresh (by default the direct child). */
    fun setScrollableChild(child: View) {
        scrollableChild = child
    }

    override fun canChildScrollUp(): Boolean = scrollableChild?.canScrollVertically(-1) ?: super.canChildScrollUp()
}
