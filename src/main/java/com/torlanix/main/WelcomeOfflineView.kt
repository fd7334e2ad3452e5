package com.torlanix.main

import android.content.Context
import android.view.Gravity
import android.widget.TextView

/** The welcome page's load-error screen: one message over the page. */
class WelcomeOfflineView(context: Context, message: CharSequence) {
    @JvmField
    val container = TextView(context).apply {
        text = message
        gravity = Gravity.CENTER
        setBackgroundColor(android.graphics.Color.WHITE)
    }
}
