/*
 * Holds the arguments of one ProductBrandPage call, so the page can be composed again later as a
 * (Composer, Int) function.
 */
package app.productbrand.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import brandheader.ProductBrandHeaderInfo
import event.HeaderEvent

class ProductBrandPageLambda(
    private val content: () -> ProductBrandHeaderInfo,
    private val showHeader: () -> Boolean,
    private val showFooter: () -> Boolean,
    private val headerContent: (HeaderEvent) -> Unit,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The flags passed in here are ignored; the stored flags, with bit 1 set, go through
     * updateChangedFlags instead.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        ProductBrandPage(
            content,
            showHeader,
            showFooter,
            headerContent,
            composer,
            updateChangedFlags(this.changedFlags or 1)
        )
    }
}
