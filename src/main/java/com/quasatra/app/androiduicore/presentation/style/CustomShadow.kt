/*
 * Draws a shape-outlined shadow behind a composable, then clips the content to the shape. A
 * positive radius uses a transparent paint with a framework shadow layer for a blurred shadow at
 * the offset; otherwise the outline is filled with the solid color, shifted by the offset. Spread
 * scales the outline about its center, and by default the shadow is cut away inside the outline so
 * it does not show through translucent content.
 */
package com.quasatra.app.androiduicore.presentation.style

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.scale
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

fun Modifier.customShadow(
    radius: Dp = 0.dp,
    color: Color = Color.Unspecified,
    shape: Shape = RectangleShape,
    spread: Dp = 0.dp,
    offset: DpOffset = DpOffset.Zero,
    isAlphaContentClip: Boolean = true,
) = drawWithCache {
    val shadowRadius = radius.toPx()
    val isShadowValid = shadowRadius > 0f
    val paint = Paint().apply {
        // A transparent fill with a shadow layer paints only the blur, not the shape itself.
        this.color = if (isShadowValid) {
            Color.Transparent
        } else {
            color
        }
    }
    paint.asFrameworkPaint().apply {
        isDither = true
        isAntiAlias = true
        if (isShadowValid) {
            setShadowLayer(shadowRadius, offset.x.toPx(), offset.y.toPx(), color.toArgb())
        }
    }
    // The outline and path are built once per cache pass and reused on each draw until size or
    // inputs change.
    val outline = shape.createOutline(size, layoutDirection, this)
    val clipPath = Path().apply {
        addOutline(outline)
    }
    val drawShadow: DrawScope.() -> Unit = {
        drawIntoCanvas { canvas ->
            try {
                canvas.save()
                if (!isShadowValid) {
                    // The shadow layer already applies the offset, so only the solid fallback is
                    // translated.
                    canvas.translate(offset.x.toPx(), offset.y.toPx())
                }
                if (spread.value != 0f) {
                    // Spread 4 px on a 100 px width gives 2*(4/100)+1 = 1.08, i.e. 108 px, 4 px
                    // extra on each side.
                    canvas.scale(
                        spreadScale(spread.toPx(), size.width),
                        spreadScale(spread.toPx(), size.height),
                        pivotX = center.x,
                        pivotY = center.y
                    )
                }
                canvas.drawOutline(outline, paint)
            } finally {
                // Runs even if drawing throws, undoing the translate and scale for later drawing.
                canvas.restore()
            }
        }
    }
    onDrawBehind {
        if (isAlphaContentClip) {
            clipShadowByPath(
                path = clipPath,
                block = drawShadow
            )
        } else {
            drawShadow()
        }
    }
}.clip(shape)

// Scale factor that grows a dimension of the given size by the spread on each side.
fun spreadScale(spread: Float, size: Float): Float {
    return 2f * (spread / size) + 1f
}

fun DrawScope.clipShadowByPath(path: Path, block: DrawScope.() -> Unit) {
    // Difference keeps only the area outside the path, hiding the shadow under the shape.
    val offscreen = ClipOp.Difference
    drawIntoCanvas { canvas ->
        val contentDrawScope = this
        val canvasDrawScope = contentDrawScope.drawContext.size
        canvas.save()
        contentDrawScope.drawContext.transform.clipPath(path, offscreen)
        contentDrawScope.block()
        canvas.restore()
        // Puts back the draw size read before the block ran.
        contentDrawScope.drawContext.size = canvasDrawScope
    }
}
