// Stand-in for the member card manager's calls (webapi/MemberCard/...): the signed-in member's
// cards with their points, the shop's unbound cards that a code binds, removing a card (its points
// moved to the default card or dropped) and moving a card's points to the default card.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange

class MemberCardManagerData(val shop: ShopData) {
    /** Points on each card by card code. */
    val points = mutableMapOf("C001" to 120, "C777" to 40)
    /** Cards printed but not yet bound: code to name. */
    val unbound = mutableMapOf("C777" to "Paper Card", "C888" to "Paper Card")
    /** Operations the shop allows: type to enabled; the code length bind expects. */
    val operations = mutableMapOf("Binding" to true, "Remove" to true, "TransferPoint" to true)
    var cardCodeLength = 4
    /** The last code sent to each phone for finding its forgotten cards, and the phones verified. */
    val verifyCodes = mutableMapOf<String, String>()
    val verifiedPhones = mutableSetOf<String>()
}

private val gson = Gson()

private fun answer(exchange: HttpExchange, code: String, data: Any?) =
    ShopServer.respond(exchange, 200, gson.toJson(mapOf("ReturnCode" to code, "Message" to "", "Data" to data)))

fun ShopServer.registerMemberCardManagerApi(data: MemberCardManagerData): ShopServer {
    val shop = data.shop
    fun member() = shop.members[shop.signedInMemberId]
    fun body(ex: HttpExchange) = JsonParser.parseString(ShopServer.body(ex)).asJsonObject
    register("/webapi/MemberCard/GetMembershipCardOperationSettings") { ex ->
        answer(ex, "API0001", mapOf("OperationSettings" to data.operations.map {
            mapOf("Type" to it.key, "IsEnabled" to it.value, "CardCodeLength" to data.cardCodeLength.toString())
        }))
    }
    register("/webapi/MemberCard/GetMemberCards") { ex ->
        val m = member() ?: return@register answer(ex, "API0002", null)
        // The first card is the default one; the others may move their points to it.
        answer(ex, "API0001", m.cards.mapIndexed { i, c ->
            mapOf("CardCode" to c.first, "CardTitle" to c.second, "Point" to (data.points[c.first] ?: 0), "IsDefault" to (i == 0), "Transferable" to (i > 0))
        })
    }
    register("/webapi/MemberCard/BindMemberCard") { ex ->
        val m = member() ?: return@register answer(ex, "API0003", null)
        val code = body(ex)["CardCode"].asString
        val name = data.unbound.remove(code)
        // As BindMemberCardCoroutine reads the codes: API0002 is a card newly bound, API0001 one
        // that is the member's already (the page closes), any other a refusal.
        when {
            m.cards.any { it.first == code } -> answer(ex, "API0001", mapOf("MembershipCardCode" to code))
            name == null -> answer(ex, "API0003", null)
            else -> {
                m.cards += code to name
                answer(ex, "API0002", null)
            }
        }
    }
    register("/webapi/MemberCard/RemoveMemberCard") { ex ->
        val m = member() ?: return@register answer(ex, "API0002", null)
        val b = body(ex)
        val code = b["CardCode"].asString
        val card = m.cards.firstOrNull { it.first == code }
        if (card == null || card == m.cards.first()) return@register answer(ex, "API0002", null)
        m.cards -= card
        val moved = data.points.remove(code) ?: 0
        if (b["TransferPoint"].asBoolean) data.points.merge(m.cards.first().first, moved, Int::plus)
        answer(ex, "API0001", true)
    }
    register("/webapi/MemberCard/TransferPoint") { ex ->
        val m = member() ?: return@register answer(ex, "API0002", null)
        val b = body(ex)
        val code = b["CardCode"].asString
        // To the card named, or else to the default card.
        val to = b["ToCardCode"]?.takeUnless { it.isJsonNull }?.asString ?: m.cards.first().first
        if (m.cards.none { it.first == code } || m.cards.none { it.first == to } || code == to) return@register answer(ex, "API0002", null)
        data.points.merge(to, data.points.put(code, 0) ?: 0, Int::plus)
        answer(ex, "API0001", true)
    }
    fun form(ex: HttpExchange) = ShopServer.body(ex).split('&').filter { '=' in it }.associate {
        val (k, v) = it.split('=', limit = 2)
        k to java.net.URLDecoder.decode(v, "UTF-8")
    }
    register("/webapi/MemberCard/SendForgottenCardVerifyCode") { ex ->
        val phone = form(ex)["cellPhone"].orEmpty()
        if (phone.isEmpty()) {
            return@register ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to "API0002", "Message" to "Please enter your mobile number", "Data" to null)))
        }
        data.verifyCodes[phone] = (1000..9999).random().toString()
        answer(ex, "API0001", true)
    }
    register("/webapi/MemberCard/CheckForgottenCardVerifyCode") { ex ->
        val f = form(ex)
        val phone = f["cellPhone"].orEmpty()
        if (f["verifyType"] != "ForgottenCard" || data.verifyCodes[phone] == null || data.verifyCodes[phone] != f["code"]) return@register answer(ex, "API0002", null)
        data.verifyCodes.remove(phone)
        data.verifiedPhones += phone
        answer(ex, "API0001", true)
    }
    return this
}
