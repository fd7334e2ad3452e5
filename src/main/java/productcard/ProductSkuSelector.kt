/*
 * Yields the quantity held in the card's productCartQtyWrapper.
 */
package productcard

object ProductSkuSelector : Function1<ProductCardEntity, Any?> {
    override fun invoke(entity: ProductCardEntity): Any? {
        return entity.productCartQtyWrapper.quantity
    }
}
