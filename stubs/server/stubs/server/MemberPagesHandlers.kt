// Stand-in for the shop's member pages and calls that the member zone's own pages make: the order
// page behind a loyalty point record, joining the VIP membership, the member's birthday, binding
// LINE (with the joining reward; LINE's own login page is not served: its code stands for the
// account). Answers from ShopData for the
// member whose session the call carries.
package stubs.server

import com.google.gson.Gson

private val gson = Gson()

private fun answer(exchange: com.sun.net.httpserver.HttpExchange, code: String, data: Any?) =
    ShopServer.respond(exchange, 200, gson.toJson(mapOf("ReturnCode" to code, "Message" to "", "Data" to data)))

private fun form(exchange: com.sun.net.httpserver.HttpExchange): Map<String, String> =
    ShopServer.body(exchange).split('&').filter { it.contains('=') }.associate {
        val (k, v) = it.split('=', limit = 2)
        java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
    }

/** The member's VIP hash, which proves who they are to the LINE binding. */
internal fun memberHash(shop: ShopData, m: Member): String =
    java.security.MessageDigest.getInstance("SHA-256").digest("${shop.shopId}:${m.id}:${m.token}".toByteArray()).joinToString("") { "%02x".format(it) }

/** The member's VIP data, as the VIP info calls answer it. */
internal fun vipData(member: Member) = mapOf(
    "VipShopMemberCard" to member.cards.firstOrNull()?.let { mapOf("CardCode" to it.first, "CardName" to it.second) },
    "VipMemberInfo" to mapOf("MemberId" to member.id, "FullName" to member.name, "Birthday" to member.birthday, "MemberType" to if (member.isVip) "Vip" else "Normal"),
)

/** Registers the member pages, answering from [shop]. */
fun ShopServer.registerMemberPagesApi(shop: ShopData): ShopServer {
    register("/V2/LoyaltyPoint/TelriNexDetailRedirect") { ex ->
        val order = shop.orders[ShopServer.query(ex)["orderId"]]
        if (order == null) ShopServer.respond(ex, 404, """{"Message":"order not found"}""")
        else {
            val items = order.salePageIds.mapNotNull { shop.salePages[it]?.title }.joinToString("</li><li>")
            val html = "<html><body><h1>Order ${order.id}</h1><ul><li>$items</li></ul></body></html>".toByteArray()
            ex.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            ex.sendResponseHeaders(200, html.size.toLong())
            ex.responseBody.write(html)
        }
    }
    register("/webapi/VipMember/Bind") { ex ->
        val member = shop.members[shop.signedInMemberId]
        val fullName = form(ex)["fullName"].orEmpty()
        if (member == null || fullName.isBlank()) answer(ex, "API0002", null)
        else {
            member.name = fullName
            member.isVip = true
            answer(ex, "API0001", vipData(member))
        }
    }
    register("/webapi/Line/GetJoiningRewardInfo") { ex ->
        // The shop's joining reward: an e-coupon of NT$50 off.
        val coupon = mapOf("DiscountPrice" to 50, "DiscountTypeDef" to 0)
        answer(ex, "API0001", mapOf("LineReward" to mapOf("LineJoiningReward" to mapOf("ECouponList" to listOf(coupon)))))
    }
    register("/webapi/Line/BindingLineMember") { ex ->
        val member = shop.members[shop.signedInMemberId]
        val f = form(ex)
        val code = f["code"].orEmpty()
        if (member == null || code.isEmpty() || f["hashCode"] != memberHash(shop, member) || shop.members.values.any { it.lineAccount == code }) answer(ex, "API0002", null)
        else {
            member.lineAccount = code
            answer(ex, "API0001", mapOf("IsBinding" to true))
        }
    }
    register("/webapi/VipMember/UpdateBirthday") { ex ->
        val member = shop.members[shop.signedInMemberId]
        val birthday = form(ex)["birthday"].orEmpty()
        if (member == null || !Regex("\\d{4}-\\d{2}-\\d{2}").matches(birthday)) answer(ex, "API0002", null)
        else {
            member.birthday = birthday
            answer(ex, "API0001", true)
        }
    }
    return this
}
