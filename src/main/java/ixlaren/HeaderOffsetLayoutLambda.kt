/*
 * A layout placement step that draws a measured header shifted up by the current value of the
 * offset state.
 */
package ixlaren

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

internal class HeaderOffsetLayoutLambda(
    private val placeable: Placeable,
    private val headerOffset: MutableState<Float>,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) = with (scope) {
        // An offset of 12.6 rounds to 13, which puts the header at y = -13, 13 pixels up.
        placeable.placeRelative(x = 0, y = -headerOffset.value.roundToInt())
    }
}
