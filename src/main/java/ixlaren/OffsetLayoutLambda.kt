/*
 * A placement step that shifts a measured child up by a progress state scaled by a fixed factor.
 */
package ixlaren

import androidx.compose.runtime.State
import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

internal class OffsetLayoutLambda(
    private val placeable: Placeable,
    private val offsetFactor: Float,
    private val progress: State<Float>,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) = with(scope) {
        // With progress 0.5 and a factor of 100, y is -50, so the child moves 50 pixels up. At
        // progress 0 it stays in place.
        placeable.placeRelative(x = 0, y = -(progress.value * offsetFactor).roundToInt())
    }
}
