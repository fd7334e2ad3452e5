package common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import ui.dpToSp
import ui.clickableItem as rowClickable

/** A clickable list row; with enabled false it takes no clicks. */
fun Modifier.clickableItem(enabled: Boolean, onClick: () -> Unit): Modifier = rowClickable(enabled, onClick)

/** A text size given in dp, kept whatever the user's font scale. */
val Dp.scaledSize: TextUnit
    @Composable get() = dpToSp(this)
