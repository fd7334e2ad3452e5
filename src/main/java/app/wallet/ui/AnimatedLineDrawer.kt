/*
 * Draws a composable's own content, then overlays a vertical line down its right edge whose
 * opacity follows an animated progress value.
 */
package app.wallet.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

class AnimatedLineDrawer(
    private val progress: Animatable<Float, AnimationVector1D>,
    private val strokeWidth: Dp,
    private val lineColor: SolidColor
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        // Draw the existing content first
        drawScope.drawContent()

        // Clamping keeps the alpha within 0..1 even if the animation overshoots; for example, a
        // progress of 1.2 draws the line fully opaque.
        val value = progress.value.coerceIn(0.0f, 1.0f)
        
        // At zero progress the line would be invisible, so drawing it is skipped.
        if (value != 0.0f) {
            val start = Offset(x = drawScope.size.width, y = 0f)
            val end = Offset(x = drawScope.size.width, y = drawScope.size.height)
            // The stroke width converts from Dp to pixels inside the draw scope so that it uses
            // that scope's screen density.
            val px1 = with(drawScope) { strokeWidth.toPx() }
            
            drawScope.drawLine(
                brush = lineColor,
                start = start,
                end = end,
                strokeWidth = px1,
                alpha = value
            )
        }
    }
}
