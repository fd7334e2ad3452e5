/*
 * Builds grid item content holding an empty spacer as wide as the item's slot and as tall as the
 * given height.
 */
package ixlaren

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal fun GridSpacerLambda(height: Dp): @Composable LazyGridItemScope.() -> Unit = {
    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(height))
}
