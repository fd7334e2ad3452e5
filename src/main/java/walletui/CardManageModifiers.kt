package walletui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable as foundationClickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Filled with [backgroundColor], with corners of [cornerRadiusDp] dp. */
fun Modifier.withBackground(cornerRadiusDp: Float, backgroundColor: Color): Modifier =
    background(backgroundColor, RoundedCornerShape(cornerRadiusDp.dp))

/** Clickable with the touch ripple, while [enabled]. */
fun Modifier.clickable(enabled: Boolean, onClick: () -> Unit): Modifier =
    foundationClickable(enabled = enabled, onClick = onClick)
