/*
 * Keeps products in memory for a `ProductStore`: entities by position in an insertion-ordered map,
 * one shared date fallback, and a raw item list.
 */
package productcard.repo

import productcard.ProductCardEntity
import productcard.validity.DateValidity
import productcard.validity.DefaultDateValidity

class ProductCardStore : ProductStore {

    @JvmField
    var name: String? = null

    var loaded: Boolean = false

    val entities = LinkedHashMap<Int, ProductCardEntity>()
    var fallback: DateValidity = DefaultDateValidity()

    private val items = ArrayList<Any?>()

    override fun isLoaded(): Boolean {
        return loaded
    }

    /**
     * Ignores `index`, so every position gets the same fallback object.
     */
    override fun getFallback(index: Int): DateValidity {
        return fallback
    }

    /**
     * Returns null when nothing has been put at that position.
     */
    override fun get(index: Int): ProductCardEntity? {
        return entities[index]
    }

    override fun put(index: Int, item: ProductCardEntity) {
        entities[index] = item
    }

    /**
     * Returns the same list instance, so later `replaceItems` calls are visible to callers.
     */
    override fun getItems(): ArrayList<Any?> {
        return items
    }

    override fun getName(): String? {
        return name
    }

    override fun getKeys(): Set<Int?> {
        return entities.keys
    }

    /**
     * Clears before adding, so the list holds exactly `children` afterward.
     */
    fun replaceItems(children: List<String>) {
        items.run {
            clear()
            addAll(children)
        }
    }
}
