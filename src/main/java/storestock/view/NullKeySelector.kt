/*
 * Gives every item a null content type, so all rows share one.
 */
package storestock.view

import com.torlanix.data.model.storestock.StoreStockItemData

object NullKeySelector : (StoreStockItemData) -> Any? {
    override fun invoke(data: StoreStockItemData): Any? {
        return null
    }
}
