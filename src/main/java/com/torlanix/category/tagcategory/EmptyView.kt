package com.torlanix.category.tagcategory

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** The message shown in place of a list with nothing in it. */
class EmptyView(context: Context) : AppCompatTextView(context) {
    init {
        gravity = Gravity.CENTER
        visibility = GONE
    }

    fun hide() {
        visibility = GONE
    }
}
