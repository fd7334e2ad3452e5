package app.keyboard

import android.app.Activity
import android.view.View
import keyboard.KeyboardUtils

/** The soft keyboard, as the login pages hide it. */
object KeyboardHelper {
    fun hide(activity: Activity, view: View?) = KeyboardUtils.hideKeyboard(activity, view)
}
