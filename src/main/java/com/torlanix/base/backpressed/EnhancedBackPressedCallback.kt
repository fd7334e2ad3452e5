package com.torlanix.base.backpressed

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

/**
 * Hands back presses to handler; dispatch() carries out the default back behaviour (pop the back
 * stack, else finish).
 */
class EnhancedBackPressedCallback(
    private val activity: ComponentActivity,
    private val handler: (EnhancedBackPressedCallback) -> Unit,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        handler(this)
    }

    fun dispatch() {
        isEnabled = false
        activity.onBackPressedDispatcher.onBackPressed()
        isEnabled = true
    }
}
