/*
 * Lookup by index like the key selector, except that its function may return null, as content
 * types allow.
 */
package storestock.view

import com.torlanix.data.model.storestock.StoreStockItemData

class ListItemTypeSelector(
    private val keyProvider: (StoreStockItemData) -> Any?,
    private val items: List<StoreStockItemData>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return keyProvider(items[index])
    }
}
