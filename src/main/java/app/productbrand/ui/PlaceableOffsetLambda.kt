/*
 * Places the stored placeable with 0 as the first coordinate and offsetX, rounded to the nearest
 * pixel, as the second; for example, 12.6 becomes 13.
 */
package app.productbrand.ui

import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

class PlaceableOffsetLambda(
    private val placeable: Placeable,
    private val offsetX: Float
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.placeRelative(0, offsetX.roundToInt())
        }
    }
}
