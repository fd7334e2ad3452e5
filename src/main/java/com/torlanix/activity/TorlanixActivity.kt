package com.torlanix.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.torlanix.DateValidity
import app.main.AppContextHolder
import modules.Modules

/**
 * Base of the app's activities. The first one to start gives the app-wide holders the application
 * and sets up the feature modules.
 */
abstract class TorlanixActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppContextHolder.application = application
        AppContextHolder.context = applicationContext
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
