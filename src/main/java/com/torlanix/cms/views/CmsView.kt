/*
 * Shows a CMS page's modules in a vertical list and, while attached to a window, updates the
 * countdown of each laid-out timer row once a second. The tick starts on attach and is removed on
 * detach. refresh does nothing until the owner sets onRefresh.
 */
package com.torlanix.cms.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cms.viewholder.CmsTimerViewHolder

/** The list of a CMS page's modules; [refresh] loads the page again. Its countdowns tick each second while it is shown. */
class CmsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    var onRefresh: (() -> Unit)? = null

    private val tick = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            for (i in 0 until childCount) (getChildViewHolder(getChildAt(i)) as? CmsTimerViewHolder)?.updateCountdown(now, true)
            // Reposts itself, so each run schedules the next one a second later; only
            // removeCallbacks on detach ends the loop.
            postDelayed(this, 1_000)
        }
    }

    init {
        layoutManager = LinearLayoutManager(context)
    }

    fun refresh() {
        onRefresh?.invoke()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(tick, 1_000)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
