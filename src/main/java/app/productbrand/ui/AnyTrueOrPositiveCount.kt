/*
 * Reports true when the extra condition holds, else when the tab state's count is above zero; the
 * count is not read if the condition is already true.
 */
package app.productbrand.ui

import brandstate.ProductBrandTabState

class AnyTrueOrPositiveCount(
    private val extraCondition: () -> Boolean,
    private val source: ProductBrandTabState,
) : () -> Boolean {
    override fun invoke(): Boolean = extraCondition() || source.count().toInt() > 0
}
