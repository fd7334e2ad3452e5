/*
 * Suspends in detectTapGestures for as long as the pointer input runs, calling hideKeyboard with
 * the keyboard controller and focus manager on each single tap.
 */
package app.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

suspend fun PointerInputScope.tapToHideKeyboard(
    softwareKeyboardController: SoftwareKeyboardController,
    focusManager: FocusManager
) = detectTapGestures(
    onTap = {
        hideKeyboard(softwareKeyboardController, focusManager)
    }
)
