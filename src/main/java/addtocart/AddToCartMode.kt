package addtocart

/** How a card puts its product into the cart, and so how the add is tracked. */
enum class AddToCartMode(private val trackingType: AddToCartTrackingType) {
    ProductCard(AddToCartTrackingType.ProductCard),
    SkuDialog(AddToCartTrackingType.SkuDialog);

    fun toTrackingType(): AddToCartTrackingType = trackingType
}
