/*
 * Gives grid code access to one shared spacer item lambda, and every read returns the same
 * instance.
 */
package app.productbrand.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

object ProductBrandPageViewSingletons {
    val spacerItemLambda: @Composable LazyGridItemScope.() -> Unit
        get() = SpacerItemLambda.instance
}
