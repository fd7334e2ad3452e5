// Stand-in for the wallet server's verification, pending-payment and redirect calls (the wallet
// server can't be had here): sending a forgotten passcode's code again and checking it
// (/api/wallet/verifications), a user's trades waiting to be paid (/api/wallet/pending-payments/)
// and where paying with a payment method goes on (/api/wallet/redirect-urls/), on WalletState and
// WalletConfirmPayments. The paths are this project's own choice, the same as in WalletApi.
package stubs.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.time.Instant

fun ShopServer.registerWalletAuth(confirm: WalletConfirmPayments): ShopServer {
    val wallet = confirm.wallet
    fun guarded(prefix: String, handle: (com.sun.net.httpserver.HttpExchange, List<String>) -> Unit) = register(prefix) { ex ->
        if (ex.requestHeaders.getFirst("X-Publishable-Key") != wallet.publishableKey) fail(ex, 401, "PublishableKeyInvalid")
        else handle(ex, ex.requestURI.path.removePrefix(prefix).split('/').filter(String::isNotEmpty))
    }
    // A new code for a grant whose code is not yet verified, for its own user.
    guarded("/api/wallet/verifications") { ex, path ->
        val grant = ShopServer.query(ex)["grant"]
        val user = wallet.users.values.firstOrNull { it.accessToken == ex.requestHeaders.getFirst("n1-access-token") }
        when {
            path.getOrNull(1) == "verify" -> {
                if (wallet.sentCodes[path[0]] == null || wallet.sentCodes[path[0]] != ShopServer.query(ex)["code"]) fail(ex, 400, "VerifiedCodeIncorrect")
                else { wallet.sentCodes.remove(path[0]); ShopServer.respond(ex, 200, "{}") }
            }
            user == null -> fail(ex, 401, "TokenUnauthorized")
            grant == null || wallet.grants[grant] != user.id || grant !in wallet.sentCodes -> fail(ex, 400, "VerifiedCodeIncorrect")
            else -> {
                wallet.sentCodes[grant] = (100000 + (wallet.newId("c").drop(1).toInt() * 7919) % 900000).toString()
                ShopServer.respond(ex, 200, "{}")
            }
        }
    }
    guarded("/api/wallet/pending-payments/") { ex, path ->
        val now = System.currentTimeMillis()
        val pending = confirm.payments.filter { it.userId == path[0] && it.status == "Pending" && it.expiresAt > now }
        ShopServer.respond(ex, 200, """{"transactions":[${pending.joinToString(",") {
            """{"finishTime":"${Instant.ofEpochMilli(it.expiresAt)}","cardType":"TWD","count":${it.id},"detail":${it.amount},"resultName":"Pending","extra":"${it.orderId}"}"""
        }}]}""")
    }
    // The bearer must be the user's access token, the method the user's own.
    guarded("/api/wallet/redirect-urls/") { ex, path ->
        val body = Json.parseToJsonElement(ShopServer.body(ex)).jsonObject
        val user = wallet.users[path[0]]
        val bearer = body["authorization"]?.jsonObject?.get("accessToken")?.jsonPrimitive?.content
        val method = wallet.paymentMethods.firstOrNull { it.id == path.getOrNull(1) && it.userId == user?.id }
        when {
            user == null || bearer != user.accessToken -> fail(ex, 401, "TokenUnauthorized")
            method == null -> fail(ex, 404, "NotFound")
            else -> ShopServer.respond(ex, 200, """{"redirectUrl":"http://${ex.requestHeaders.getFirst("Host")}/api/wallet/pay/${method.id}?deviceId=${body["deviceId"]?.jsonPrimitive?.content}"}""")
        }
    }
    return this
}

private fun fail(ex: com.sun.net.httpserver.HttpExchange, status: Int, code: String) =
    ShopServer.respond(ex, status, """{"errorCode":"$code","message":"$code","data":{}}""")
