/*
 * Maps every brand item to the same constant key, whatever the item.
 */
package app.productbrand.ui

import brandstate.ProductBrandItem

object AdsKeyExtractor : (ProductBrandItem) -> String {
    override fun invoke(productBrandItem: ProductBrandItem): String = "ads"
}
