/*
 * Reports whether the view model's current filter keyword is empty, reading it on each call.
 */
package app.productbrand.ui

import app.productbrand.ProductBrandViewModel

class EmptyNameCheck(private val viewModel: ProductBrandViewModel) : () -> Boolean {
    override fun invoke(): Boolean = viewModel.filter.value.keyword.isEmpty()
}
