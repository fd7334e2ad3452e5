/*
 * Shows the close menu item as a ✕ text glyph; a click on it finds the activity behind the view's
 * context and finishes it.
 */
package com.torlanix.base.menu.closeview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.TextView
import androidx.core.view.ActionProvider
import app.menu.CloseMenuIds

/**
 * The close item of close_menu: a close icon that closes the screen it is on.
 */
class CloseActionProvider(context: Context) : ActionProvider(context) {

    @Deprecated("Deprecated in Java")
    override fun onCreateActionView(): View = TextView(context).apply {
        id = CloseMenuIds.closeIconId
        text = "\u2715"
        textSize = 18f
        setPadding(24, 0, 24, 0)
        setOnClickListener { activityOf(context)?.finish() }
    }

    /**
     * Unwraps ContextWrapper layers through baseContext until an Activity turns up; a chain ending
     * in any other context gives null, and the click then does nothing.
     */
    private fun activityOf(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> activityOf(context.baseContext)
        else -> null
    }
}
