package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

@Composable
fun ChipVerticalGrid(
    modifier: Modifier = Modifier,
    spacing: Dp,
    content: @Composable () -> Unit
) {
    // Remembered per spacing, so the policy is rebuilt only when spacing changes.
    val measuredPolicy = remember(spacing) {
        MeasurePolicy { measurables, constraints ->
            var actualOffset = IntOffset.Zero
            val spacingPx = spacing.toPx().toInt()
            // Height of the tallest chip in the current row, used when wrapping to the next row
            var height = 0
            val placeables = measurables.map { measurable ->
                val placeable = measurable.measure(constraints)
                // Wraps only when the row already holds a chip, so an over-wide chip still starts
                // its own row.
                if (actualOffset.x > 0 && actualOffset.x + placeable.width > constraints.maxWidth) {
                    // The next row starts below the row's tallest chip.
                    actualOffset = actualOffset.copy(0, actualOffset.y + height + spacingPx)
                    height = 0
                }
                height = maxOf(height, placeable.height)
                // Each chip is paired with its own start offset; the cursor then moves by width
                // plus spacing.
                actualOffset.copy(actualOffset.x + placeable.width + spacingPx).let { offset ->
                    Pair(placeable, actualOffset).also {
                        actualOffset = offset
                    }
                }
            }
            // Height comes from the last row's tallest chip; e.g. a last row at y 96 with height 40
            // gives 136.
            layout(
                width = constraints.maxWidth,
                height = placeables.lastOrNull()?.let { height + it.second.y } ?: 0
            ) {
                placeables.forEach { (placeable, offset) ->
                    placeable.place(offset.x, offset.y)
                }
            }
        }
    }

    Layout(content, modifier, measuredPolicy)
}
