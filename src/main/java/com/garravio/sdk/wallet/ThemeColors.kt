package com.garravio.sdk.wallet

/** The theme colours (ARGB) of the wallet home: buttons, their labels and amounts. */
data class ThemeColors(val primary: Int, val secondary: Int, val surface: Int) {
    /** The names the confirm-to-pay page reads them by: button, button label, text. */
    val primaryColor get() = primary
    val primaryVariant get() = secondary
    val textColor get() = surface
}

/** The currencies an amount is shown in. */
typealias CurrencyType = CardType

/** What went wrong on a credit card page: the way the wallet ends. */
typealias ErrorEvent = ErrorKind
