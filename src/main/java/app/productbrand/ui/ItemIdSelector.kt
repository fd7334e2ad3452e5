/*
 * Keys each product card by its sale page id; the Int argument is ignored.
 */
package app.productbrand.ui

import productcard.ProductCardEntity

object ItemIdSelector : (Int, ProductCardEntity) -> Any {
    override fun invoke(allCount: Int, productCardEntity: ProductCardEntity): Any = productCardEntity.salePageId
}
