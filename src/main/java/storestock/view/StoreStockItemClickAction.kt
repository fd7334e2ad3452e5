/*
 * Binds one item to the click callback, giving a no-argument action for its row.
 */
package storestock.view

import com.torlanix.data.model.storestock.StoreStockItemData

class StoreStockItemClickAction(
    private val onItemClick: (StoreStockItemData) -> Unit,
    private val item: StoreStockItemData) : () -> Unit {
    override fun invoke() {
        onItemClick(item)
    }
}
