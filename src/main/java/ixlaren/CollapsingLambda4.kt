/*
 * A parameterless composable with an empty body, so it emits no UI.
 */
package ixlaren

import androidx.compose.runtime.Composable

@JvmField
internal val CollapsingLambda4: @Composable () -> Unit = {
}
