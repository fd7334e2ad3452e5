// Stand-in for the wallet server's confirm-to-pay calls (/api/wallet/pending-transactions/ and
// /api/wallet/credit-cards/): a shop order of a wallet user waits to be paid until its time runs out;
// a wallet opened for a trade of that user shows it; a credit card's details give its instalment
// options for it (paying at once only, until its instalments are opened); paying it with a card or
// a stored value (whose balance it takes, with the passcode's grant) ends it, and the payment is kept with the wallet's
// transactions (WalletState.topUps), looked up by its id as a top-up is.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.time.Instant

class PendingPayment(val id: Int, val userId: String, val amount: Int, val orderId: String, val expiresAt: Long, val returnUrl: String?) {
    /** Pending until paid (Success). */
    var status = "Pending"
    var paidWith: String? = null
    var instalments: Int? = null
}

class WalletConfirmPayments(val wallet: WalletState) {
    val payments = mutableListOf<PendingPayment>()

    /** The shop's order [orderId] of the wallet user [userId] waits [seconds] to be paid with the wallet; paid, the shop's [returnUrl] follows. */
    fun order(userId: String, orderId: String, amount: Int, seconds: Int = 600, returnUrl: String? = null) =
        PendingPayment(payments.size + 1, userId, amount, orderId, System.currentTimeMillis() + seconds * 1000L, returnUrl).also { payments += it }
}

fun ShopServer.registerWalletConfirmPay(confirm: WalletConfirmPayments): ShopServer {
    val wallet = confirm.wallet
    fun fail(ex: HttpExchange, status: Int, code: String) = ShopServer.respond(ex, status, """{"errorCode":"$code","message":"$code","data":{}}""")
    fun guard(ex: HttpExchange): WalletUser? {
        val user = wallet.users[ShopServer.query(ex)["userId"]]
        if (user != null && ex.requestHeaders.getFirst("n1-access-token") == user.accessToken) return user
        fail(ex, 401, "TokenUnauthorized")
        return null
    }
    register("/api/wallet/credit-cards/") { ex ->
        val user = guard(ex) ?: return@register
        val card = wallet.paymentMethods.firstOrNull { it.id == ex.requestURI.path.split('/')[4] && it.userId == user.id && it.payType == "CreditCard" }
        val payment = confirm.payments.firstOrNull { it.id.toString() == ShopServer.query(ex)["transactionId"] && it.userId == user.id }
        if (card == null || payment == null) return@register fail(ex, 404, "NotFound")
        val options = (if (card.instalmentsOpen) listOf(1, 3, 6) else listOf(1)).joinToString(",") { n ->
            """{"numberOfInstalment":$n,"interest":0,"amount":${(payment.amount + n - 1) / n},"currency":"TWD","displayText":"${if (n == 1) "Pay at once" else "$n instalments"}"}"""
        }
        ShopServer.respond(ex, 200, """{"payType":"CreditCard","details":{"instalments":[$options]}}""")
    }
    return register("/api/wallet/pending-transactions/") { ex ->
        if (ex.requestHeaders.getFirst("X-Publishable-Key") != wallet.publishableKey) return@register fail(ex, 401, "PublishableKeyInvalid")
        val path = ex.requestURI.path.removePrefix("/api/wallet/pending-transactions/").split('/')
        if (path.getOrNull(1) != "pay") {
            // The trade's user's latest order.
            val payment = confirm.payments.lastOrNull { it.userId == wallet.trades[path[0]] } ?: return@register fail(ex, 404, "NotFound")
            val finish = Instant.ofEpochMilli(payment.expiresAt).toString()
            val status = if (payment.status == "Pending" && payment.expiresAt < System.currentTimeMillis()) "Cancel" else payment.status
            return@register ShopServer.respond(ex, 200, """{"finishTime":"$finish","cardType":"TWD","count":${payment.id},
                "detail":${payment.amount},"resultName":"$status","extra":"${payment.orderId}"}""")
        }
        val user = guard(ex) ?: return@register
        val q = ShopServer.query(ex)
        val payment = confirm.payments.firstOrNull { it.id.toString() == path[0] && it.userId == user.id }
        val method = wallet.paymentMethods.firstOrNull { it.id == q["paymentMethodUuid"] && it.userId == user.id }
        when {
            payment == null -> fail(ex, 404, "NotFound")
            payment.status != "Pending" || payment.expiresAt < System.currentTimeMillis() -> fail(ex, 400, "TransactionExpired")
            method == null -> fail(ex, 400, "PaymentMethodNotFound")
            method.payType == "StoredValue" && wallet.grants[q["verificationGrantId"]] != user.id -> fail(ex, 400, "GrantInvalid")
            method.payType == "StoredValue" && (method.balance ?: 0) < payment.amount -> fail(ex, 400, "BalanceInsufficient")
            else -> {
                if (method.payType == "StoredValue") {
                    wallet.grants.remove(q["verificationGrantId"])
                    method.balance = method.balance!! - payment.amount
                }
                payment.status = "Success"
                payment.paidWith = method.id
                payment.instalments = q["instalment"]?.toInt()
                val t = TopUp("P${payment.id}", payment.orderId, method.id, payment.amount, "TWD")
                wallet.topUps += t
                ShopServer.respond(ex, 200, """{"status":"Success","tradeId":"${payment.orderId}","amount":${payment.amount},"currency":"TWD",
                    "paymentMethodUuid":"${method.id}","walletTransactionId":"${t.id}","payType":"${method.payType}","redirectUrl":"${payment.returnUrl.orEmpty()}"}""")
            }
        }
    }
}
