package productlist

import addtocart.AddToCartTrackingType
import productcard.validity.DateValidity

/** The cards of a product list: their adds to the cart are tracked as product card adds. */
class ProductListState : DateValidity {
    override fun getCardType(): AddToCartTrackingType = AddToCartTrackingType.ProductCard
}
