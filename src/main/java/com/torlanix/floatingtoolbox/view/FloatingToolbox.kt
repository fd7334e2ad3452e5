package com.torlanix.floatingtoolbox.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The floating toolbox over a page's list. */
class FloatingToolbox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
