/*
 * Lazy grid item that draws one keyboard key for the given index and shared keyboard state.
 */
package app.wallet.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyGridItemScope.CustomKeyboardItem(keyIndex: Int, keyboardState: VerifyUiState) {
    KeyboardKey(keyIndex, keyboardState)
}
