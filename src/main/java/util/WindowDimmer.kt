package util

import android.app.Activity

/** How much the activity's window darkens what lies behind it. */
class WindowDimmer(private val activity: Activity) {
    fun setDimAmount(amount: Float) {
        activity.window.setDimAmount(amount)
    }
}
