package com.torlanix.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.torlanix.DateValidity
import modules.Modules

/**
 * Base of the app's activities. The first one to start starts the app (Modules.attach).
 */
abstract class TorlanixActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Modules.attach(application)
    }

    /** A view floating over the content (the order-progress panel), shown while its page is on. */
    var floatingView: View? = null
    var floatingPageType: DateValidity.PageType? = null

    fun showFloatingView(type: DateValidity.PageType) {
        floatingPageType = type
        floatingView?.visibility = View.VISIBLE
    }

    fun hideFloatingView() {
        floatingPageType = null
        floatingView?.visibility = View.GONE
    }

    /** Puts the floating view back where it rests, undoing any drag or slide. */
    fun resetFloatingView() {
        floatingView?.translationY = 0f
    }
}
