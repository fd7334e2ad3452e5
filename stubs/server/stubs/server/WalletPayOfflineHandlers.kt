// Stand-in for the wallet server's pay codes of a chosen payment method (/api/wallet/pay-codes/{methodId}),
// as the pay-offline page asks for them: the user's passcode grant must hold and the method must be theirs.
// The codes join WalletPayCodes, so a cashier charges them and their transactions are looked up the same way.
package stubs.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

fun ShopServer.registerWalletPayOffline(payCodes: WalletPayCodes): ShopServer = register("/api/wallet/pay-codes/") { ex ->
    val wallet = payCodes.wallet
    val user = wallet.users[ShopServer.query(ex)["userId"]]
    if (ex.requestHeaders.getFirst("X-Publishable-Key") != wallet.publishableKey || user == null ||
        ex.requestHeaders.getFirst("n1-access-token") != user.accessToken
    ) return@register ShopServer.respond(ex, 401, """{"errorCode":"TokenUnauthorized","message":"TokenUnauthorized","data":{}}""")
    val body = Json.parseToJsonElement(ShopServer.body(ex)).jsonObject
    fun str(name: String) = body[name]?.jsonPrimitive?.content
    val method = wallet.paymentMethods.firstOrNull { it.id == ex.requestURI.path.substringAfterLast('/') && it.userId == user.id }
    when {
        str("validationMethodId") != "Passcode" || wallet.grants[str("validationData")] != user.id ->
            ShopServer.respond(ex, 400, """{"errorCode":"GrantIncorrect","message":"GrantIncorrect","data":{}}""")
        method == null -> ShopServer.respond(ex, 400, """{"errorCode":"PaymentMethodNotFound","message":"PaymentMethodNotFound","data":{}}""")
        else -> {
            val code = wallet.newId("PC")
            payCodes.codes += PayCode(code, user.id, method.id, str("transactionId")!!, System.currentTimeMillis() + payCodes.expiredSeconds * 1000L)
            ShopServer.respond(ex, 200, """{"transactionCode":"$code","expiredSeconds":${payCodes.expiredSeconds}}""")
        }
    }
}
