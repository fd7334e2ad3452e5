package com.torlanix.base.config

/**
 * What a sold-out product offers: nothing (out of stock) or a back-in-stock alert. The shop sends
 * the names; an unknown or missing one is OUT_OF_STOCK.
 */
enum class SoldOutActionType(val value: String) {
    OUT_OF_STOCK("OutOfStock"),
    BACK_IN_STOCK_ALERT("BackInStockAlert");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): SoldOutActionType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) || it.name.equals(value, ignoreCase = true) }
                ?: OUT_OF_STOCK

        @JvmStatic
        fun fromString(value: String?): SoldOutActionType = fromValue(value)

        @JvmStatic
        fun from(value: String?): SoldOutActionType = fromValue(value)
    }
}
