package stubs.server

/**
 * Stand-in for the wallet server's credit card management calls, on the WalletState's payment
 * methods: making a card the user's default one of its kind.
 */
fun ShopServer.registerWalletCards(wallet: WalletState): ShopServer = register("/api/wallet/payment-methods/default") { ex ->
    fun fail(status: Int, code: String) = ShopServer.respond(ex, status, """{"errorCode":"$code","message":"$code","data":{}}""")
    val q = ShopServer.query(ex)
    val user = wallet.users[q["userId"]]
    if (ex.requestHeaders.getFirst("X-Publishable-Key") != wallet.publishableKey) return@register fail(401, "PublishableKeyInvalid")
    if (user == null || ex.requestHeaders.getFirst("n1-access-token") != user.accessToken) return@register fail(401, "TokenUnauthorized")
    val method = wallet.paymentMethods.firstOrNull { it.id == q["paymentId"] && it.userId == user.id && it.payType == q["payType"] }
        ?: return@register fail(404, "NotFound")
    wallet.paymentMethods.filter { it.userId == user.id && it.payType == method.payType }.forEach { it.isDefault = it === method }
    ShopServer.respond(ex, 200, "{}")
}
