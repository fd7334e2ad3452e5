/*
 * Gathers the four file-level composables into one object so callers reach them as properties.
 * Each property holds the same instance for the life of the object.
 */
package ixlaren

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

public object CollapsingListViewSingletons {
    /**
     * This is the very instance held by CollapsingLambda1, so it also draws nothing.
     */
    public val lambda1: @Composable ((State<Float>, LazyGridState) -> Unit) = CollapsingLambda1
    public val lambda2: @Composable () -> Unit = CollapsingLambda2
    public val lambda3: @Composable ((State<Float>, LazyGridState) -> Unit) = CollapsingLambda3
    public val lambda4: @Composable () -> Unit = CollapsingLambda4
}
