package com.torlanix.badge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** A tab's title with a dot beside it while the tab has something unread. */
class DotTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val text = TextView(context).also { addView(it) }
    val dot: View = TextView(context).apply { text = "\u25CF" }.also { addView(it) }
}
