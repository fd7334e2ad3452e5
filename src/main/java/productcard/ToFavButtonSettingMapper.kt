/*
 * Maps a card to its favourite button setting, made up of the visibility flag, title, price and
 * one image, while categoryName stays null.
 */
package productcard

internal object ToFavButtonSettingMapper :
        (ProductCardEntity) -> SalePageViewModel.FavButtonSetting {

    override fun invoke(productCard: ProductCardEntity): SalePageViewModel.FavButtonSetting =
            productCard.run {

                SalePageViewModel.FavButtonSetting(
                        this.isFavButtonVisible,
                        this.title,
                        this.price,
                        imageUrl = this.multiplePicUrls?.firstOrNull() ?: this.singlePicUrl
                )
            }
}
