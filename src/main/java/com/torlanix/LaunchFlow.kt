package com.torlanix

/**
 * The steps MainActivity takes one after another once it starts (permission prompt, alerts, ...).
 * Each step ends by calling next(), from its dialog or callback. While a dialog of the activity
 * is showing, the next step waits until resume().
 */
class LaunchFlow(private val steps: List<() -> Unit>) {
    private var index = 0
    private var pending = false

    @JvmField
    var dialogShowing = false

    fun next() {
        if (dialogShowing) {
            pending = true
        } else if (index < steps.size) {
            steps[index++]()
        }
    }

    fun resume() {
        if (pending) {
            pending = false
            next()
        }
    }
}
