/*
 * A composable that ignores its float state and grid state and draws nothing.
 */
package ixlaren

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@JvmField
internal val CollapsingLambda1: @Composable (State<Float>, LazyGridState) -> Unit = { _, _ ->
}
