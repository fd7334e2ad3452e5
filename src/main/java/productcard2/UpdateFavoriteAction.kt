package productcard2

/** Refreshes the card's favourite state from the favourites kept on the device. */
class UpdateFavoriteAction(
    private val viewModel: ProductCardViewModel,
    private val productId: Int,
) : () -> Unit {
    override fun invoke() = viewModel.updateFavorite(productId)
}
