/*
 * Declares an empty class carrying Compose's inferred-stability annotation.
 */
package loyaltypoint

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class StabilityMarker
