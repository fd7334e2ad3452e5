/*
 * Holds the arguments of one ProductBrandSection call, so it can be composed again later as a
 * (Composer, Int) function.
 */
package app.productbrand.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ProductBrandSectionLambda(
    private val leadingContent: @Composable () -> Unit,
    private val modifier: Modifier,
    private val trailingContent: @Composable (() -> Unit)?,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The flags passed in here are ignored; the stored flags with bit 1 set go through
     * updateChangedFlags, and defaultFlags pass through unchanged.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        ProductBrandSection(
            leadingContent,
            modifier,
            trailingContent,
            composer,
            updateChangedFlags(this.changedFlags or 1),
            defaultFlags
        )
    }
}
