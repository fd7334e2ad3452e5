/*
 * Keys each row by storeId, so ids must be unique within a list.
 */
package storestock.view

import com.torlanix.data.model.storestock.StoreStockItemData

object StoreIdSelector : (StoreStockItemData) -> Any {
    override fun invoke(data: StoreStockItemData): Any {
        return data.storeId
    }
}
