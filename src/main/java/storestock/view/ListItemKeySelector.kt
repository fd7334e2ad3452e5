/*
 * Turns a per-item key function into a lookup by index over items; an index out of range throws.
 */
package storestock.view

import com.torlanix.data.model.storestock.StoreStockItemData

class ListItemKeySelector(
    private val keySelector: (StoreStockItemData) -> Any,
    private val items: List<StoreStockItemData>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return keySelector(items[index])
    }
}
