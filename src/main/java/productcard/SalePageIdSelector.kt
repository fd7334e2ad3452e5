/*
 * Returns a card's shopping cart button visibility flag as a nullable Boolean.
 */
package productcard

internal object SalePageIdSelector : (ProductCardEntity) -> Boolean? {

    override fun invoke(productCard: ProductCardEntity): Boolean? =
            productCard.run {
                this.isShoppingCartButtonVisible
            }

}
