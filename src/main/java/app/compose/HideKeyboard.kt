package app.compose

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Closes the soft keyboard and takes the focus off the text field that had it.
 */
fun hideKeyboard(softwareKeyboardController: SoftwareKeyboardController, focusManager: FocusManager) {
    softwareKeyboardController.hide()
    focusManager.clearFocus()
}
