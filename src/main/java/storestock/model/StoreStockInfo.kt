/*
 * Mutable holder of a name, a stock detail and an integer count.
 */
package storestock.model

import detail.StoreStockDetail

class StoreStockInfo {
    @JvmField var name: String? = null
    @JvmField var detail: StoreStockDetail? = null
    @JvmField var count: Int = 0
}
