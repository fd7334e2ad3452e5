package com.torlanix

/**
 * The steps MainActivity takes one after another once it starts (permission prompt, alerts, ...).
 * Each step ends by calling next(), from its dialog or callback.
 */
class LaunchFlow(private val steps: List<() -> Unit>) {
    private var index = 0

    @JvmField
    var dialogShowing = false

    fun next() {
        if (index < steps.size) steps[index++]()
    }
}
