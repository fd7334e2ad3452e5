/*
 * Yields the card's brandName as the selected value.
 */
package productcard

object ProductIdSelector : Function1<ProductCardEntity, Any?> {
    override fun invoke(entity: ProductCardEntity): Any? {
        return entity.brandName
    }
}
