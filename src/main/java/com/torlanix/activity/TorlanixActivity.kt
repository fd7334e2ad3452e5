package com.torlanix.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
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
}
