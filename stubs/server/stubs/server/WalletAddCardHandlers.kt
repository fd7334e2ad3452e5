package stubs.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Stand-in for the wallet's add-credit-card web page (wallet/credit-card): GET gives the page, and
 * the page's form posts the card (JSON: token and userId as the app handed them over getAppInfo,
 * bank, cardNumber, cardBrand). The card becomes one of the user's credit cards on the
 * WalletState (the first one: the default one).
 */
fun ShopServer.registerWalletAddCard(wallet: WalletState): ShopServer = register("/wallet/credit-card") { ex ->
    fun fail(status: Int, code: String) = ShopServer.respond(ex, status, """{"errorCode":"$code","message":"$code","data":{}}""")
    if (ex.requestMethod == "GET") return@register ShopServer.respond(ex, 200, """{"page":"add-credit-card"}""")
    val body = Json.parseToJsonElement(ShopServer.body(ex)).jsonObject
    fun str(name: String) = body[name]?.jsonPrimitive?.content
    val user = wallet.users[str("userId")]
    if (user == null || str("token") != user.accessToken) return@register fail(401, "TokenUnauthorized")
    val number = str("cardNumber")?.takeIf { it.length >= 4 && it.all(Char::isDigit) } ?: return@register fail(400, "CardInvalid")
    val first = wallet.paymentMethods.none { it.userId == user.id && it.payType == "CreditCard" }
    val id = wallet.newId("cc")
    wallet.paymentMethods += PaymentMethodRecord(
        id, user.id, "CreditCard", first, "${str("cardBrand")} ${number.takeLast(4)}",
        data = """{"bank":"${str("bank")}","cardNumber":"${number.takeLast(4)}","cardBrand":"${str("cardBrand")}"}""",
    )
    ShopServer.respond(ex, 200, """{"paymentMethodId":"$id"}""")
}
