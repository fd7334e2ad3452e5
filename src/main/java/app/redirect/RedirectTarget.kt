/*
 * Pairs a redirect path with the parameter sent along with it. Each path is shared by two entries
 * that differ only in that parameter.
 */
package app.redirect

enum class RedirectTarget(
    val redirectPath: String,
    val parameter: String,
) {
    EVoucherList("v2/tradesOrder/RedirectToEVoucher", "list"),
    EVoucherDescription("v2/tradesOrder/RedirectToEVoucher", "directions"),
    NFTList("v2/tradesOrder/RedirectToNFT", "list"),
    NFTDescription("v2/tradesOrder/RedirectToNFT", "faq");

    companion object
}
