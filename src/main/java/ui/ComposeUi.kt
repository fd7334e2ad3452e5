package ui

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** A clickable list row; with enabled false it takes no clicks. */
fun Modifier.clickableItem(enabled: Boolean, onClick: () -> Unit): Modifier =
    clickable(enabled = enabled, onClick = onClick)

/** Text sizes are given in dp, so they keep their size whatever the user's font scale. */
@Composable
fun dpToSp(dp: Dp): TextUnit = with(LocalDensity.current) { dp.toSp() }

/**
 * The family for the icon glyph strings (icon_*). The app's icon font file is not among the
 * resources, so the glyphs are drawn with the default family.
 */
@Composable
fun iconFontFamily(): FontFamily = FontFamily.Default
