/*
 * Yields the card's salePageId as the selected value.
 */
package productcard

object ProductCardASelector : Function1<ProductCardEntity, Any?> {
    override fun invoke(entity: ProductCardEntity): Any? {
        return entity.salePageId
    }
}
