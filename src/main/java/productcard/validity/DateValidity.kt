package productcard.validity

import addtocart.AddToCartTrackingType

/**
 * How the cards at a position of a list are tracked when they add to the cart: the card type
 * that the add-to-cart events name.
 */
interface DateValidity {
    fun getCardType(): AddToCartTrackingType

    fun state(): AddToCartTrackingType = getCardType()
}

/** A plain product card. */
class DefaultDateValidity : DateValidity {
    override fun getCardType(): AddToCartTrackingType = AddToCartTrackingType.ProductCard
}
