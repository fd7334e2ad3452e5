/*
 * Gives the next page number as the loaded sale page count plus one; for example, 2 pages give 3.
 */
package app.productbrand.ui

import app.productbrand.ProductBrandViewModel

class NextPageIndexProvider(private val viewModel: ProductBrandViewModel) : () -> Int {
    override fun invoke(): Int = viewModel.salePages.value.size + 1
}
