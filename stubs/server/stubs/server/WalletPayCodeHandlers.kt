// Stand-in for the wallet server's in-store pay codes (/api/wallet/pay-codes and /api/wallet/transactions/):
// a user whose passcode grant holds gets a code for their default stored-value card, valid for a while;
// a cashier scanning it charges the card (charge), and the code's transaction is then looked up by it
// (as a top-up's is by its id).
package stubs.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class PayCode(val code: String, val userId: String, val methodId: String, val transactionId: String, val expiresAt: Long) {
    /** Pending until charged: Success, or Fail when the balance is short. */
    var status = "Pending"
    var amount = 0
    /** The bank's verification page (3-D Secure) the charge waits on, as the transaction's next action. */
    var paymentUrl: String? = null
}

class WalletPayCodes(val wallet: WalletState) {
    val codes = mutableListOf<PayCode>()
    var expiredSeconds = 120

    /** The cashier scans [code] and charges [amount] to its card; an expired or used code is refused. */
    fun charge(code: String, amount: Int): Boolean {
        val payCode = codes.firstOrNull { it.code == code && it.status == "Pending" && it.expiresAt > System.currentTimeMillis() } ?: return false
        val card = wallet.paymentMethods.first { it.id == payCode.methodId }
        payCode.amount = amount
        payCode.status = if ((card.balance ?: 0) >= amount) "Success" else "Fail"
        if (payCode.status == "Success") card.balance = card.balance!! - amount
        return true
    }
}

fun ShopServer.registerWalletPayCodes(payCodes: WalletPayCodes): ShopServer {
    val wallet = payCodes.wallet
    fun guard(ex: com.sun.net.httpserver.HttpExchange): WalletUser? {
        val user = wallet.users[ShopServer.query(ex)["userId"]]
        val error = when {
            ex.requestHeaders.getFirst("X-Publishable-Key") != wallet.publishableKey -> "PublishableKeyInvalid"
            user == null || ex.requestHeaders.getFirst("n1-access-token") != user.accessToken -> "TokenUnauthorized"
            else -> return user
        }
        ShopServer.respond(ex, 401, """{"errorCode":"$error","message":"$error","data":{}}""")
        return null
    }
    register("/api/wallet/pay-codes") { ex ->
        val user = guard(ex) ?: return@register
        val body = Json.parseToJsonElement(ShopServer.body(ex)).jsonObject
        fun str(name: String) = body[name]?.jsonPrimitive?.content
        val card = wallet.paymentMethods.firstOrNull { it.userId == user.id && it.payType == "StoredValue" && it.isDefault }
        when {
            str("validationMethodId") != "Passcode" || wallet.grants[str("validationData")] != user.id ->
                ShopServer.respond(ex, 400, """{"errorCode":"GrantIncorrect","message":"GrantIncorrect","data":{}}""")
            card == null -> ShopServer.respond(ex, 400, """{"errorCode":"AccountWrong","message":"AccountWrong","data":{}}""")
            else -> {
                val code = wallet.newId("PC")
                payCodes.codes += PayCode(code, user.id, card.id, str("transactionId")!!, System.currentTimeMillis() + payCodes.expiredSeconds * 1000L)
                ShopServer.respond(ex, 200, """{"transactionCode":"$code","expiredSeconds":${payCodes.expiredSeconds}}""")
            }
        }
    }
    return register("/api/wallet/transactions/") { ex ->
        val user = guard(ex) ?: return@register
        val id = ex.requestURI.path.substringAfterLast('/')
        // A top-up is looked up by its wallet transaction id.
        wallet.topUps.firstOrNull { it.id == id && ShopServer.query(ex)["idType"] == "WalletTransactionId" }?.let {
            return@register ShopServer.respond(ex, 200, """{"status":"Success","tradeId":"${it.id}","amount":${it.amount},"currency":"${it.currency}",
                "paymentMethodUuid":"${it.target}","walletTransactionId":"${it.id}","payType":"CreditCard","channel":"CreditCard"}""")
        }
        val code = payCodes.codes.firstOrNull {
            it.userId == user.id && (if (ShopServer.query(ex)["idType"] == "QRCode") it.code else it.transactionId) == id
        } ?: return@register ShopServer.respond(ex, 404, """{"errorCode":"NotFound","message":"NotFound","data":{}}""")
        ShopServer.respond(ex, 200, """{"status":"${code.status}","tradeId":"${code.transactionId}","amount":${code.amount},"currency":"TWD",
            "paymentMethodUuid":"${code.methodId}","walletTransactionId":"${code.transactionId}","payType":"StoredValue","channel":"StoredValue"${code.paymentUrl?.let { ""","nextAction":{"type":"PaymentUrl","url":"$it"}""" } ?: ""}}""")
    }
}
