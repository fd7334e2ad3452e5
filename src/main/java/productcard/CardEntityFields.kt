package productcard

/** What a card view shows of its product, under the names the views read. */
val ProductCardEntity.skuInfo: String get() = skuText
val ProductCardEntity.cmsProductCardEdge get() = imgRatio
val ProductCardEntity.imageUrls: List<String> get() = multiplePicUrls.ifEmpty { listOfNotNull(singlePicUrl.ifEmpty { null }) }
val ProductCardEntity.favButtonSetting get() = ToFavButtonSettingMapper(this)
val ProductCardEntity.isShowShoppingCartButton get() = isShoppingCartButtonVisible
val ProductCardEntity.cartCount get() = productCartQtyWrapper.quantity
