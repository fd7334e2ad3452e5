package com.torlanix.data.model.storestock

/**
 * One store in the store-stock list: its id, its name and its stock state as shown.
 */
data class StoreStockItemData(
    val storeId: Int,
    val storeName: String,
    val storeState: String,
)
