package detail

/** A store's stock detail: the store and its description (opening hours, address). */
data class StoreStockDetail(val storeId: Int, val description: String)
