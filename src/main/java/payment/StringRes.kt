package payment

/** The payment types the shopping-cart API is asked about, by the name it takes. */
enum class StringRes(val value: String) {
    CustomOfflinePayment("CustomOfflinePayment"),
}
