package composeui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** An icon glyph [text] (a string of the icon font) in [color] at [size], on one line. */
@Composable
fun IconFont(modifier: Modifier = Modifier, text: String, color: Color, size: TextUnit) {
    Text(text = text, modifier = modifier, color = color, fontSize = size, maxLines = 1)
}

/** A text size of [size] whatever the user's font scale. */
@Composable
fun textSize(size: Dp): TextUnit = with(LocalDensity.current) { size.toSp() }
