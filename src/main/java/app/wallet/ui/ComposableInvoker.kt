package app.wallet.ui

import androidx.compose.runtime.Composable
import com.garravio.sdk.wallet.ToolItem

// Draws ToolItem again with the captured arguments
internal class ComposableInvoker(
    private val iconRes: Int,
    private val label: String,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke(){
        // Arguments are fixed at construction; each recomposition draws the same ToolItem.
        ToolItem(iconRes, label, onClick)
    }
}
