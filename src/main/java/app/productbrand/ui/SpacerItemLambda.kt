/*
 * Holds one composable grid item, created once and reused, that draws an empty spacer whose height
 * is topSpacing plus bottomSpacing.
 */
package app.productbrand.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object SpacerItemLambda {
    val instance: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(Modifier.height(topSpacing + bottomSpacing))
    }
}
