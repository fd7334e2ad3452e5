package app.wallet.ui

/** What the user picks to go with a payment: an e-invoice carrier or a coupon. */
enum class SelectionType {
    ECarrier,
    Coupon,
}
