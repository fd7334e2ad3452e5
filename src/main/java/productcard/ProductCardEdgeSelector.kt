package productcard

object ProductCardEdgeSelector : Function1<ProductCardEntity, Any?> {

	override fun invoke(entity: ProductCardEntity): Any? {
		val urls = entity.multiplePicUrls
		// Falls back to the single picture when no multiple pictures are set
		return if (!urls.isNullOrEmpty()) {
			// Pairs the image ratio with a picture list; the list is empty when neither picture is
			// set.
			Pair(entity.imgRatio, entity.multiplePicUrls)
		} else {
			Pair(entity.imgRatio, listOfNotNull(entity.singlePicUrl))
		}
	}
}
