/*
 * Draws the scroll thumb's label as white text on a dark-grey rounded chip. The chip is first
 * moved down by offset and then lifted by half its own height, so its vertical middle sits at
 * offset.
 */
package app.scrollbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/** The label bubble beside the scroll bar's thumb, centred on [offset] (px from the track's top). */
@Composable
fun BannerViewHolder(label: () -> String, offset: () -> Float) {
    // label is read during composition. offset is read only inside the offset lambda at placement,
    // so a moving thumb places the bubble again without recomposing it.
    Text(
        text = label(),
        color = Color.White,
        modifier = Modifier
            .offset { IntOffset(0, offset().roundToInt()) }
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // Keeps the measured size but places the content half its height higher. For
                // example, a 40 px tall chip at offset 200 spans 180 to 220.
                layout(placeable.width, placeable.height) { placeable.place(0, -placeable.height / 2) }
            }
            .background(Color.DarkGray, RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
    )
}
