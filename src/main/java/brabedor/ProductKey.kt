/*
 * Takes lazy-list keys from salePageId and ignores the index, so keys follow products.
 */
package brabedor

import productcard.ProductCardEntity

object ProductKey: Function2<Int, ProductCardEntity, Int> {
    override fun invoke(key: Int, info: ProductCardEntity): Int = info.salePageId
}
