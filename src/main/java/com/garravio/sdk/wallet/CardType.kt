package com.garravio.sdk.wallet

/** A currency amounts are shown in: its minor-unit digits, symbol and separators. */
enum class CardType(val digits: Int, val symbol: String, val decimalSeparator: Char = '.', val groupingSeparator: Char = ',') {
    TWD(0, "NT$"),
    USD(2, "US$"),
    ;

    /** What an amount in this currency starts with. */
    val prefix: String get() = symbol

    companion object {
        /** The currency named [code]; an unknown or missing code gives TWD. */
        fun fromCode(code: String?): CardType = entries.firstOrNull { it.name == code } ?: TWD
    }
}
