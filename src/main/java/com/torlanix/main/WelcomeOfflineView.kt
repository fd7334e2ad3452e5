package com.torlanix.main

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.clicks.OnClickAdapter
import app.ui.clicks.OnClickRouter
import com.torlanix.R

/**
 * The welcome page's load-error screen: the message over the page, with a control that loads the
 * start again ([onRetryClick]) and one that goes on to the shop without it ([onEnjoyTheSaleClick]).
 */
class WelcomeOfflineView(context: Context, message: CharSequence) {
    var onRetryClick: (() -> Unit)? = null
    var onEnjoyTheSaleClick: (() -> Unit)? = null

    @JvmField
    val container = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(android.graphics.Color.WHITE)
        addView(TextView(context).apply { text = message; gravity = Gravity.CENTER })
        addView(Button(context).apply { setText(R.string.welcome_offline_retry); setOnClickListener(OnClickRouter(this@WelcomeOfflineView, 0)) })
        addView(Button(context).apply { setText(R.string.welcome_offline_enjoy_the_sale); setOnClickListener(OnClickAdapter(this@WelcomeOfflineView, 0)) })
    }
}
