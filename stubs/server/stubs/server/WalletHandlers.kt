// Stand-in for the wallet server (com.garravio wallet API under /api/wallet/): its theme and settings,
// the trades a wallet is opened for and the multipass login (with an SMS code when due), wallet users with
// their status, session token, passcode and stored-value balance, their payment methods, the grants that a
// passcode check or a forgot-passcode code issues, the codes sent by "SMS", and stored-value top-ups,
// all kept in WalletState, which the requests read and change and tests look into. Every request
// must carry the merchant's publishable key; refusals answer {"errorCode", "message", "data"}.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class WalletUser(val id: String, val sessionToken: String, val accessToken: String, var passcode: String? = null) {
    var failedAttempts = 0
    /** False until the user has confirmed a login by SMS. */
    var verified = true
    /** Active, ActivationRequired (no passcode yet), VerificationRequired (passcode to check), Restricted, Suspended. */
    var status = "Active"
    var phoneNumber = "0912345678"
    /** The e-invoice carrier the user keeps in the wallet (its code). */
    var carrier = "/ABC1234"
}

class PaymentMethodRecord(
    val id: String, val userId: String, val payType: String, var isDefault: Boolean,
    val displayName: String, var balance: Int? = null,
    /** The method's own details (JSON): a card's bank, last digits and brand. */
    val data: String? = null,
    /** A credit card's instalments are opened (on the wallet's card page): paying, it offers them. */
    var instalmentsOpen: Boolean = false,
)

class TopUp(val id: String, val target: String, val payFrom: String, val amount: Int, val currency: String)

class WalletState(val publishableKey: String = "pk_test") {
    val users = mutableMapOf("u1" to WalletUser("u1", "session-u1", "access-u1", passcode = "135790"))
    val paymentMethods = mutableListOf(
        PaymentMethodRecord("sv1", "u1", "StoredValue", true, "Wallet balance", balance = 500),
        PaymentMethodRecord("cc1", "u1", "CreditCard", true, "Visa 1234", data = """{"bank":"Torlanix Bank","cardNumber":"1234","cardBrand":"Visa"}""", instalmentsOpen = true),
        PaymentMethodRecord("cc2", "u1", "CreditCard", false, "Master 5678", data = """{"bank":"Garra Bank","cardNumber":"5678","cardBrand":"MasterCard"}"""),
    )
    /** Grant id -> user id; a grant is used up by the call it allows. */
    val grants = mutableMapOf<String, String>()
    /** Forgot-passcode requests: grant id -> code sent; the grant counts once the code is verified. */
    val sentCodes = mutableMapOf<String, String>()
    /** A new passcode entered once, by user id, waiting for its confirmation. */
    val entered = mutableMapOf<String, String>()
    val topUps = mutableListOf<TopUp>()
    val retryLimit = 5
    /** Trade id -> the user the wallet was opened for. */
    val trades = mutableMapOf("T100" to "u1")
    /** Login codes sent by SMS, by user id, when a login needs verifying. */
    val loginCodes = mutableMapOf<String, String>()
    var primaryColor = "#0a7d5a"
    var depositUpperLimit = 10000
    /** Card providers a card can be added with besides the wallet's own page: name shown, provider, payType. */
    val extraCards = mutableListOf(Triple("Bind Lor Pay card", "LorPay", "CreditCard"))
    /** The wallet user of each shop member (by member id). */
    val members = mutableMapOf(1 to "u1")
    private var next = 0

    /** An id no payment method or trade has yet. */
    fun newId(prefix: String): String {
        var id: String
        do id = "$prefix${++next}" while (paymentMethods.any { it.id == id } || id in trades)
        return id
    }
}

fun ShopServer.registerWallet(wallet: WalletState = WalletState()): ShopServer = register("/api/wallet/") { ex ->
    fun fail(status: Int, code: String, data: String = "{}") =
        ShopServer.respond(ex, status, """{"errorCode":"$code","message":"$code","data":$data}""")
    fun ok(json: String = "{}") = ShopServer.respond(ex, 200, json)
    fun grantJson(id: String) = """{"grant":{"verificationGrantId":"$id"}}"""
    val body: JsonObject? = ShopServer.body(ex).takeIf { it.isNotBlank() }?.let { Json.parseToJsonElement(it).jsonObject }
    fun str(name: String, from: JsonObject? = body) = from?.get(name)?.jsonPrimitive?.content
    fun grantOf(from: JsonObject? = body) = str("verificationGrantId", from?.get("grant")?.jsonObject)
    val path = ex.requestURI.path.removePrefix("/api/wallet/").split('/')
    val session = ex.requestHeaders.getFirst("n1-session-token")
    val access = ex.requestHeaders.getFirst("n1-access-token")

    if (ex.requestHeaders.getFirst("X-Publishable-Key") != wallet.publishableKey) return@register fail(401, "PublishableKeyInvalid")

    // The user whose id is given (else whose session token is sent); the tokens sent must be theirs.
    fun user(id: String?): WalletUser? {
        val user = if (id != null) wallet.users[id] else wallet.users.values.firstOrNull { it.sessionToken == session }
            ?: wallet.users.values.firstOrNull { session == null && it.accessToken == access }
        if (user == null || (session != null && session != user.sessionToken) || (access != null && access != user.accessToken) ||
            (session == null && access == null)) { fail(401, "TokenUnauthorized"); return null }
        return user
    }
    fun validPasscode(p: String?) = p != null && p.length == 6 && p.all(Char::isDigit) && p.toSet().size > 1
    // A new passcode under a grant (a checked passcode or a verified code): entered, then confirmed.
    fun newPasscode(user: WalletUser) {
        val grant = grantOf()
        val passcode = str("newPasscode")
        val confirming = body?.get("isConfirmation")?.jsonPrimitive?.content == "true"
        when {
            grant == null || wallet.grants[grant] != user.id || grant in wallet.sentCodes -> fail(400, "PasscodeIncorrect")
            !validPasscode(passcode) -> fail(400, "PasscodeInvalid")
            !confirming -> { wallet.entered[user.id] = passcode!!; ok() }
            wallet.entered[user.id] != passcode -> fail(400, "PasscodeConfirmedIncorrect")
            else -> {
                wallet.grants.remove(grant); wallet.entered.remove(user.id)
                user.passcode = passcode; user.failedAttempts = 0; ok()
            }
        }
    }

    when {
        path[0] == "theme" -> ok("""{"appName":"Torlanix","walletName":"Torlanix Pay","logo":"","color":{"primaryColor":"${wallet.primaryColor}","minorColor":"#ffffff","highlightColor":"#ff5353"},"icon":{}}""")
        // A passcode rule's flag is false where the server enforces it (the app lists those rules when it refuses a passcode): here, not all one digit.
        path[0] == "settings" -> ok("""{"passcodeValidate":{"hasNoRepeatNumber":false,"hasNoConsecutiveNumber":true,"hasNoPhoneNumber":true},
            "verificationCodeValidate":{"resendSeconds":60},"storedValuesSetting":{"depositUpperLimit":${wallet.depositUpperLimit},"depositLowerLimit":100,
            "depositTotalLimit":50000,"depositOptions":[500,1000,2000],"currency":"TWD"},"enabledThirdPartyVerification":false,
            "paymentMethodSetting":{"extraCards":[${wallet.extraCards.joinToString(",") { (name, provider, payType) ->
                """{"buttonDisplayedName":"$name","provider":"$provider","payType":"$payType"}""" }}]}}""")
        path[0] == "user" && path.size == 1 -> {
            val user = user(ShopServer.query(ex)["userId"]) ?: return@register
            ok("""{"id":"${user.id}","sessionToken":"${user.sessionToken}","phoneNumber":"${user.phoneNumber}","status":"${user.status}","profile":{"name":"${user.carrier}"}}""")
        }
        path[0] == "login" && path.getOrNull(1) == "intent" -> {
            val user = wallet.trades[str("loginIdentifier")]?.let { wallet.users[it] }
            if (user == null) fail(400, "TradeNotFound")
            else {
                wallet.loginCodes[user.id] = (100000 + (wallet.newId("c").drop(1).toInt() * 7919) % 900000).toString()
                ok("""{"loginIntentId":"${user.id}","displayCellphone":"****${user.phoneNumber.takeLast(3)}"}""")
            }
        }
        path[0] == "login" -> {
            val user = wallet.trades[path.getOrNull(1)]?.let { wallet.users[it] }
            val prompt = ShopServer.query(ex)["prompt"] == "true"
            when {
                user == null -> fail(400, "TradeNotFound")
                !user.verified && prompt -> {
                    wallet.loginCodes[user.id] = (100000 + (wallet.newId("c").drop(1).toInt() * 7919) % 900000).toString()
                    fail(400, "LoginVerificationRequired")
                }
                else -> {
                    ex.responseHeaders.add("n1-access-token", user.accessToken)
                    ok("""{"multipassToken":"mp-${path[1]}","verified":${user.verified}}""")
                }
            }
        }
        path[0] == "users" && path.getOrNull(2) == "login" -> {
            val user = wallet.users[path[1]]
            when {
                user == null -> fail(404, "NotFound")
                wallet.loginCodes[user.id] == null || wallet.loginCodes[user.id] != str("code") -> fail(400, "VerifiedCodeIncorrect")
                else -> {
                    wallet.loginCodes.remove(user.id)
                    user.verified = true
                    ok("""{"multipassToken":"mp-${user.id}","verified":true}""")
                }
            }
        }
        path[0] == "user" && path.getOrNull(1) == "passcode" -> {
            val user = user(null) ?: return@register
            when (path.drop(2).joinToString("/")) {
                "" -> if (ex.requestMethod == "POST") {
                    // A first passcode, or a new one right after the current one was checked.
                    val checked = wallet.grants.filterValues { it == user.id }.keys.filter { it !in wallet.sentCodes }
                    if (user.passcode != null && checked.isEmpty()) fail(400, "UserStatusIncorrect")
                    else if (!validPasscode(str("passcode"))) fail(400, "PasscodeInvalid")
                    else {
                        checked.forEach { wallet.grants.remove(it) }; user.passcode = str("passcode")
                        if (user.status == "ActivationRequired") user.status = "Active"
                        ok()
                    }
                } else newPasscode(user)
                "reset" -> newPasscode(user)
                "check" -> when {
                    user.passcode == null -> fail(400, "UserStatusIncorrect")
                    user.failedAttempts >= wallet.retryLimit -> fail(400, "PasscodeRestricted", """{"retryLimit":${wallet.retryLimit},"attemptsCount":${user.failedAttempts}}""")
                    str("passcode") != user.passcode -> {
                        user.failedAttempts++
                        fail(400, "UserPasscodeIncorrect", """{"retryLimit":${wallet.retryLimit},"attemptsCount":${user.failedAttempts}}""")
                    }
                    else -> {
                        user.failedAttempts = 0
                        if (user.status == "VerificationRequired") user.status = "Active"
                        val g = wallet.newId("g"); wallet.grants[g] = user.id; ok(grantJson(g))
                    }
                }
                "forget/verifications" -> {
                    val g = wallet.newId("g")
                    wallet.grants[g] = user.id
                    wallet.sentCodes[g] = (100000 + g.drop(1).toInt() * 7919 % 900000).toString()
                    ok(grantJson(g))
                }
                "forget/verify" -> {
                    val g = str("grantId")
                    if (g == null || wallet.sentCodes[g] == null || wallet.grants[g] != user.id) fail(400, "VerifiedCodeIncorrect")
                    else if (wallet.sentCodes[g] != str("code")) fail(400, "VerifiedCodeIncorrect")
                    else { wallet.sentCodes.remove(g); ok(grantJson(g)) }
                }
                else -> fail(404, "NotFound")
            }
        }
        path[0] == "payment-methods" && path.size == 1 -> {
            val q = ShopServer.query(ex)
            val user = user(q["walletId"] ?: q["userId"]) ?: return@register
            // A stored value's details are its name, balance and type. Paying a transaction, one method is chosen: the first default.
            val methods = wallet.paymentMethods.filter { it.userId == user.id && (q["payType"] == null || it.payType == q["payType"]) }
            val chosen = methods.firstOrNull { it.isDefault }
            val items = methods.joinToString(",") {
                val data = it.data ?: it.balance?.let { b -> """{"name":"${it.displayName}","balance":$b,"storedValueType":"Wallet"}""" }
                """{"id":"${it.id}","payType":"${it.payType}","isDefault":${if (q["targetType"] == "transaction") it === chosen else it.isDefault},"displayName":"${it.displayName}"""" +
                    (it.balance?.let { b -> ""","balance":$b""" } ?: "") + (data?.let { d -> ""","data":$d""" } ?: "") +
                    (if (it.payType == "CreditCard") ""","hasInstalmentEntry":${!it.instalmentsOpen}""" else "") + "}"
            }
            ok("""{"paymentMethods":[$items]}""")
        }
        path[0] == "payment-methods" && ex.requestMethod == "DELETE" -> {
            val user = user(null) ?: return@register
            val method = wallet.paymentMethods.firstOrNull { it.id == path[1] && it.userId == user.id }
            when {
                method == null -> fail(404, "PaymentMethodNotFound")
                ex.requestHeaders.getFirst("n1-passcode") != user.passcode -> fail(400, "UserPasscodeIncorrect")
                wallet.grants[grantOf()] != user.id -> fail(400, "GrantInvalid")
                else -> {
                    wallet.grants.remove(grantOf())
                    wallet.paymentMethods.remove(method)
                    // The next card of the same kind becomes the default.
                    if (method.isDefault) wallet.paymentMethods.firstOrNull { it.userId == user.id && it.payType == method.payType }?.isDefault = true
                    ok()
                }
            }
        }
        path[0] == "wallets" && path.getOrNull(2) == "stored-value" -> {
            val user = user(path[1]) ?: return@register
            val target = wallet.paymentMethods.firstOrNull { it.id == str("target") && it.userId == user.id && it.payType == "StoredValue" }
            val from = wallet.paymentMethods.firstOrNull { it.id == str("payFrom") && it.userId == user.id && it.payType == "CreditCard" }
            val amount = body?.get("amount")?.jsonPrimitive?.int ?: 0
            when {
                wallet.grants[grantOf()] != user.id -> fail(400, "GrantInvalid")
                target == null || from == null -> fail(400, "PaymentMethodNotFound")
                amount <= 0 -> fail(400, "AmountInvalid")
                else -> {
                    wallet.grants.remove(grantOf())
                    target.balance = (target.balance ?: 0) + amount
                    val t = TopUp(wallet.newId("t"), target.id, from.id, amount, str("currency").orEmpty())
                    wallet.topUps += t
                    ok("""{"status":"Success","tradeId":"${t.id}","walletTransactionId":"${t.id}","amount":$amount,"currency":"${t.currency}","target":"${t.target}","payFrom":"${t.payFrom}","channel":"${path[3]}"}""")
                }
            }
        }
        else -> fail(404, "NotFound")
    }
}

/**
 * The shop's side of the wallet: a multipass token for the member whose session the request carries
 * (their wallet user, WalletState.members), which opens a new trade on the wallet server. No member,
 * or a member with no wallet user: API0002.
 */
fun ShopServer.registerWalletShopApi(wallet: WalletState, shop: ShopData): ShopServer = register("/webapi/Wallet/GetMultipassToken") { ex ->
    val member = shop.signedInMemberId
    val user = member?.let { wallet.members[it] }
    val json = if (member == null) """{"ReturnCode":"API0002","Message":"not signed in","Data":null}"""
    else if (user == null) """{"ReturnCode":"API0002","Message":"member has no wallet user","Data":null}"""
    else wallet.newId("T").also { wallet.trades[it] = user }.let { """{"ReturnCode":"API0001","Message":"","Data":"$it"}""" }
    ShopServer.respond(ex, 200, json)
}
