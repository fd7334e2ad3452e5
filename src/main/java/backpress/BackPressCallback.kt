package backpress

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

/**
 * Hands each back press of activity to handler, which picks the outcome: goBack (the default
 * back behaviour: pop the back stack, else finish) or exit.
 */
class BackPressCallback(
    private val activity: ComponentActivity,
    private val handler: (BackPressCallback) -> Any?,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        handler(this)
    }

    fun goBack() {
        isEnabled = false
        activity.onBackPressedDispatcher.onBackPressed()
        isEnabled = true
    }

    fun exit() {
        activity.finish()
    }

    companion object {
        @JvmStatic
        fun register(activity: ComponentActivity, handler: (BackPressCallback) -> Any?): BackPressCallback =
            BackPressCallback(activity, handler).also { activity.onBackPressedDispatcher.addCallback(activity, it) }
    }
}
