package ui

import android.graphics.drawable.Animatable
import android.widget.TextView
import android.view.View

/** The progress indicator a button shows as its drawable while it works. */
class ProgressBarHelper private constructor() {
    /** Stops the button's progress drawables and takes them off. */
    fun hide(view: View) {
        val button = view as? TextView ?: return
        button.compoundDrawablesRelative.forEach { (it as? Animatable)?.stop() }
        button.setCompoundDrawablesRelative(null, null, null, null)
    }

    companion object {
        private val instance = ProgressBarHelper()

        @JvmStatic
        fun get(): ProgressBarHelper = instance
    }
}
