package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** Sizes as Compose wants them. */
object DimensionResources {
    /** A text size that stays [dp] tall whatever the user's font scale. */
    @Composable
    fun dpToSp(dp: Dp): TextUnit = with(LocalDensity.current) { dp.toSp() }
}
