package app.wallet.ui

/** What the user picked to add to a payment. */
enum class SelectionType {
    ECarrier,
    Coupon
}
