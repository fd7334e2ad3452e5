/*
 * Adds a cursor to a text field's modifier by wrapping it in a draw step that paints a line over
 * the content, with its alpha driven by a remembered Animatable.
 */
package app.wallet.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.AnnotatedString

/**
 * Modifier that draws an animated cursor while [visible] is true; the animation restarts whenever [text] changes.
 *
 */
internal class CursorModifier(
    val color: Color,
    val visible: Boolean,
    val text: AnnotatedString,
    val cursorWidth: Float
) {
    @Composable
    fun apply(modifier: Modifier): Modifier {
        // Starts fully opaque and keeps its value across recompositions.
        val alpha = remember { Animatable(1f) }

        val solidColor = SolidColor(color)

        // When hidden, the modifier is returned unchanged and no effect runs.
        return if (visible) {
            LaunchedEffect(text) { animateCursor(alpha) }
            modifier.drawWithContent(AnimatedLineDrawer(alpha, androidx.compose.ui.unit.Dp(cursorWidth), solidColor))
        } else modifier
    }
}
