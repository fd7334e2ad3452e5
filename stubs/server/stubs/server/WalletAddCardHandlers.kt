package stubs.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Stand-in for the wallet's add-credit-card web page (wallet/credit-card): GET gives the page, a
 * form whose script asks the app for the user (getAppInfo), posts the card (JSON: token and userId
 * as the app handed them over, bank, cardNumber, cardBrand) and then goes to the callback path the
 * app closes the page at (with the refusal's message as err). The card becomes one of the user's credit cards on the WalletState (the
 * first one: the default one). In its instalment mode (the app's CreditCardPage info) the same
 * post opens instalments on the user's card that the page's address names (paymentMethodId). A
 * card provider's entry (api/wallet/card-entry) is the same page for that provider.
 */
fun ShopServer.registerWalletAddCard(wallet: WalletState): ShopServer = register("/wallet/credit-card") { ex ->
    fun fail(status: Int, code: String, message: String = code) = ShopServer.respond(ex, status, """{"errorCode":"$code","message":"$message","data":{}}""")
    if (ex.requestMethod == "GET") {
        val page = """<html><body><form id="card">
            <input name="bank" placeholder="Bank"><input name="cardNumber" placeholder="Card number">
            <input name="cardBrand" placeholder="Brand"><button>Add</button></form>
            <script>document.getElementById('card').onsubmit = function (e) {
              e.preventDefault();
              var user = JSON.parse(android.getAppInfo('{"type":"User"}')), card = {token: user.token, userId: user.userId,
                mode: JSON.parse(android.getAppInfo('{"type":"CreditCardPage"}')).mode};
              for (var i of ['bank', 'cardNumber', 'cardBrand']) card[i] = this.elements[i].value;
              fetch(location.href, {method: 'POST', body: JSON.stringify(card)}).then(function (r) {
                return r.ok ? '' : r.json().then(function (b) { return '?err=' + encodeURIComponent(b.message); });
              }).then(function (q) { location.href = '/wallet/payment-method-callback/finish' + q; });
            };</script></body></html>""".toByteArray()
        ex.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        ex.sendResponseHeaders(200, page.size.toLong())
        return@register ex.responseBody.write(page)
    }
    val body = Json.parseToJsonElement(ShopServer.body(ex)).jsonObject
    fun str(name: String) = body[name]?.jsonPrimitive?.content
    val user = wallet.users[str("userId")]
    if (user == null || str("token") != user.accessToken) return@register fail(401, "TokenUnauthorized")
    if (str("mode") == "Instalment") {
        val card = wallet.paymentMethods.firstOrNull { it.id == ShopServer.query(ex)["paymentMethodId"] && it.userId == user.id && it.payType == "CreditCard" }
            ?: return@register fail(404, "NotFound")
        card.instalmentsOpen = true
        return@register ShopServer.respond(ex, 200, """{"paymentMethodId":"${card.id}"}""")
    }
    val number = str("cardNumber")?.takeIf { it.length >= 4 && it.all(Char::isDigit) } ?: return@register fail(400, "CardInvalid", "The card number is not valid.")
    val first = wallet.paymentMethods.none { it.userId == user.id && it.payType == "CreditCard" }
    val id = wallet.newId("cc")
    wallet.paymentMethods += PaymentMethodRecord(
        id, user.id, "CreditCard", first, "${str("cardBrand")} ${number.takeLast(4)}",
        data = """{"bank":"${str("bank")}","cardNumber":"${number.takeLast(4)}","cardBrand":"${str("cardBrand")}"}""",
    )
    ShopServer.respond(ex, 200, """{"paymentMethodId":"$id"}""")
}.register("/api/wallet/card-entry") { ex ->
    val q = ShopServer.query(ex)
    val user = wallet.users[q["userId"]]
    when {
        ex.requestHeaders.getFirst("X-Publishable-Key") != wallet.publishableKey || user == null ||
            ex.requestHeaders.getFirst("n1-access-token") != user.accessToken ->
            ShopServer.respond(ex, 401, """{"errorCode":"TokenUnauthorized","message":"TokenUnauthorized","data":{}}""")
        wallet.extraCards.none { it.second == q["provider"] && it.third == q["payType"] } ->
            ShopServer.respond(ex, 400, """{"errorCode":"PaymentMethodNotFound","message":"PaymentMethodNotFound","data":{}}""")
        else -> ShopServer.respond(ex, 200, """{"data":"http://${ex.requestHeaders.getFirst("Host")}/wallet/credit-card?provider=${q["provider"]}"}""")
    }
}
