package app.wallet.ui

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Modifiers the wallet's compose items share. */
object ModifierHelpers {
    /** Taps run onClick while interactive. */
    fun clickable(modifier: Modifier, interactive: Boolean, onClick: () -> Unit): Modifier =
        modifier.clickable(enabled = interactive, onClick = onClick)
}
