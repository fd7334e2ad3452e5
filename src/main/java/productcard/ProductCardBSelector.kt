/*
 * Yields the card's title as the selected value.
 */
package productcard

object ProductCardBSelector : Function1<ProductCardEntity, Any?> {
    override fun invoke(entity: ProductCardEntity): Any? {
        return entity.title
    }
}
