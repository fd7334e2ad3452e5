package com.torlanix

import android.content.Intent
import android.os.Bundle
import app.main.WelcomeDismissAction
import backpress.BackPressCallback
import com.torlanix.activity.TorlanixActivity

/**
 * The launch page that DeepLinkActivity opens. It hands its com.torlanix.welcomepageactivity.*
 * extras on to MainActivity and closes; back on it leaves the app.
 */
class WelcomePageActivity : TorlanixActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        BackPressCallback.register(this, WelcomeDismissAction())
        continueLaunch()
    }

    fun continueLaunch() {
        startActivity(Intent(this, MainActivity::class.java).putExtras(intent.extras ?: Bundle()))
        finish()
    }

    companion object {
        @JvmField
        var initialized = false
    }
}
