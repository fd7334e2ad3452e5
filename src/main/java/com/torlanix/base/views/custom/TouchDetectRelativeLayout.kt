package com.torlanix.base.views.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** A layer over a screen that catches touches while it is armed as a handle (e.g. to close an open panel). */
class TouchDetectRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    private var isHandle = false

    fun getIsHandle(): Boolean = isHandle

    fun setIsHandle(handle: Boolean) {
        isHandle = handle
    }
}
