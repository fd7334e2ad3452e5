package com.torlanix.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities.
 */
abstract class TorlanixActivity : AppCompatActivity()
