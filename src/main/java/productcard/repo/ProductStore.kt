/*
 * Stores product card entities by position, along with an item list, a name, a loaded flag and
 * per-position date validity.
 */
package productcard.repo

import productcard.ProductCardEntity
import productcard.validity.DateValidity

interface ProductStore {

    fun getFallback(index: Int): DateValidity
    fun get(index: Int): ProductCardEntity?
    fun put(index: Int, item: ProductCardEntity)
    fun getItems(): ArrayList<Any?>
    fun getName(): String?
    fun getKeys(): Set<Int?>

    fun isLoaded(): Boolean
}
