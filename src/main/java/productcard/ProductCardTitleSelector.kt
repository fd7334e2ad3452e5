/*
 * Joins skuTitle and skuText as "title : text", or gives skuText alone when skuTitle is empty.
 */
package productcard

object ProductCardTitleSelector : Function1<ProductCardEntity, Any?> {
	override fun invoke(entity: ProductCardEntity): Any? {
		val skuTitle = entity.skuTitle
		val skuText = entity.skuText
		return if (skuTitle.length != 0) "$skuTitle : $skuText" else skuText
	}
}
