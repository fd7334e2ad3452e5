/*
 * Draws one passcode icon in a lazy list, tinted with a packed ARGB color and dimmed from a chosen
 * index onward.
 */
package app.wallet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

internal class PasscodeIconItem(
    private val dimFromIndex: Int,
    private val tintColor: Int
) {
    @Composable
    fun LazyItemScope.PasscodeIcon(index: Int) {
        // With dimFromIndex 3, indices 0 to 2 draw opaque and 3 onward at 0.4 alpha.
        Image(
            painter = painterResource(id = R.drawable.icon_wallet_password),
            contentDescription = "",
            alpha = if (index >= dimFromIndex) 0.4f else 1.0f,
            colorFilter = ColorFilter.tint(color = Color(tintColor))
        )
    }
}
