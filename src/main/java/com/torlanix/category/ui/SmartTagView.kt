package com.torlanix.category.ui

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of tag chips.
 */
class SmartTagView(context: Context) : LinearLayout(context) {

    val tags = mutableListOf<SmartTag>()

    /** Shows [newTags], after the current ones or, when [replace] is set, instead of them. */
    fun setTags(newTags: List<SmartTag>, replace: Boolean) {
        if (replace) {
            tags.clear()
            removeAllViews()
        }
        newTags.forEach { tag ->
            tags.add(tag)
            addView(TextView(context).apply {
                text = "#${tag.name}"
                setPadding(16, 8, 16, 8)
            })
        }
    }
}
