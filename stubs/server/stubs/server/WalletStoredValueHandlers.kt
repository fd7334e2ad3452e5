package stubs.server

/**
 * Stand-in for the wallet server's payment recommendation (/api/wallet/payment-recommendation):
 * paying online recommends topping up online; else paying in store with a stored value that has a
 * balance, or topping it up online when it has none.
 */
fun ShopServer.registerWalletRecommendation(wallet: WalletState): ShopServer = register("/api/wallet/payment-recommendation") { ex ->
    val q = ShopServer.query(ex)
    if (ex.requestHeaders.getFirst("X-Publishable-Key") != wallet.publishableKey || wallet.users[q["walletId"]] == null) {
        return@register ShopServer.respond(ex, 401, """{"errorCode":"TokenUnauthorized","message":"TokenUnauthorized","data":{}}""")
    }
    val balance = wallet.paymentMethods.firstOrNull { it.userId == q["walletId"] && it.payType == "StoredValue" && it.isDefault }?.balance ?: 0
    val type = if (q["pageType"] == "OnlinePaymentPage" || balance <= 0) "Online" else "Instore"
    ShopServer.respond(ex, 200, """{"transactionType":"${q["transactionType"]}","data":"$type"}""")
}
