/*
 * Reports whether the view model currently holds any items, reading the list on each call.
 */
package app.productbrand.ui

import app.productbrand.ProductBrandViewModel

class HasSalePagesCheck(private val viewModel: ProductBrandViewModel) : () -> Boolean {
    override fun invoke(): Boolean = viewModel.items.value.isNotEmpty()
}
