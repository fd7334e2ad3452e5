package app.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.TextUnit

/**
 * An icon of the app's icon font: its glyph is the text of [contentDescription], which also
 * describes it to accessibility services.
 */
@Composable
fun IconText(contentDescription: String, size: TextUnit, color: Color, modifier: Modifier = Modifier) {
    Text(
        text = contentDescription,
        modifier = modifier.semantics { this.contentDescription = contentDescription },
        fontSize = size,
        color = color,
    )
}
