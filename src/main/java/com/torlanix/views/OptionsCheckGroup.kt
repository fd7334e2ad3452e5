package com.torlanix.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** A titled group of options: its first child is the title, the rest show while it is expanded. */
class OptionsCheckGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    class Data(var isExpanded: Boolean = false) {
        /** The store map's name for [isExpanded]: a checked group shows its options. */
        var isChecked: Boolean
            get() = isExpanded
            set(value) { isExpanded = value }
    }

    var data = Data()

    /** The same as [data]. */
    val state: Data get() = data

    fun updateView() {
        for (i in 1 until childCount) getChildAt(i).visibility = if (data.isExpanded) View.VISIBLE else View.GONE
    }

    /** The same as [updateView]. */
    fun refresh() = updateView()
}
