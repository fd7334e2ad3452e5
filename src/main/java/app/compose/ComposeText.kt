package app.compose

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** A click on the whole element; with enabled false it takes no clicks. */
fun Modifier.clickable(enabled: Boolean, onClick: () -> Unit): Modifier =
    this.clickable(enabled = enabled, onClickLabel = null, onClick = onClick)

/** A size given in dp as text size, unchanged by the user's font scale. */
@Composable
fun Dp.dpToSp(): TextUnit = with(LocalDensity.current) { toSp() }

/**
 * The family for the icon glyph strings (icon_*). The app's icon font file is not among the
 * resources, so the glyphs are drawn with the default family.
 */
@Composable
fun fontFamily(): FontFamily = FontFamily.Default
