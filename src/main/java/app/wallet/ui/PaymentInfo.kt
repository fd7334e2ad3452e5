package app.wallet.ui

/** The wallet theme's colours (ARGB) a page is drawn in: the theme colour and the text on it. */
data class PaymentInfo(
    val themeColor: Int,
    val onThemeColor: Int = 0,
    val highlightColor: Int = 0,
) {
    val primaryColor: Int get() = themeColor
}
