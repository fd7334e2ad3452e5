/*
 * Fills a horizontal scroll view with one TextView per page of a ViewPager's adapter, titled from
 * getPageTitle, and switches the pager to that page on a click.
 */
package com.torlanix.base.views.toolbartab

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/** A row of tabs, one a page of a ViewPager, titled by its adapter; a tab click shows its page. */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    val tabStrip = LinearLayout(context)

    init {
        // Filling the viewport stretches the strip to the scroll view's width, so the zero-width,
        // weight-1 tabs share it equally.
        isFillViewport = true
        addView(tabStrip, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setViewPager(viewPager: ViewPager) {
        // Old tabs are removed first, so a repeat call rebuilds instead of appending; a pager
        // without an adapter leaves the strip empty.
        tabStrip.removeAllViews()
        val adapter = viewPager.adapter ?: return
        for (i in 0 until adapter.count) {
            val tab = TextView(context)
            tab.text = adapter.getPageTitle(i)
            tab.setOnClickListener { viewPager.currentItem = i }
            tabStrip.addView(tab, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
