// Stand-in for the shop's coupon list calls: the store coupon feed (every coupon of ShopData.coupons,
// with its kind and period from CouponData), this member's coupons (those MemberData.holders gives
// the signed-in member) and the member's e-coupon status list.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange

/** Each coupon's kind and its period in unix seconds; coupons not named here are plain discounts of 2020-2099. */
class CouponData(val members: MemberData) {
    val kinds = mutableMapOf(12 to "FirstDownload")
    val periods = mutableMapOf<Int, Pair<Long, Long>>()
}

private val gson = Gson()

/** Registers the coupon list calls, answering from [data] and its shop. */
fun ShopServer.registerCouponApi(data: CouponData): ShopServer {
    val shop = data.members.shop
    fun item(id: Int, title: String): Map<String, Any> {
        val (start, end) = data.periods[id] ?: (1577836800L to 4102444800L)
        val taken = shop.signedInMemberId != null && data.members.holders[id.toLong()] == shop.signedInMemberId
        val coupon = mapOf("id" to id, "title" to title, "kind" to (data.kinds[id] ?: "Discount"), "user_take_status" to taken)
        return mapOf("coupon" to coupon, "start_date_timestamp" to start, "end_date_timestamp" to end)
    }
    fun ownShop(ex: HttpExchange) = ShopServer.query(ex)["shopId"]?.toInt() == shop.shopId
    register("/webapi/Coupon/GetShopCouponList") { ex ->
        val page = if (ownShop(ex)) mapOf("couponListPage" to shop.coupons.map { (id, title) -> item(id, title) }) else null
        ShopServer.respond(ex, 200, gson.toJson(mapOf("page" to page)))
    }
    register("/webapi/Coupon/GetMemberShopCouponList") { ex ->
        if (shop.signedInMemberId == null) ShopServer.respond(ex, 401, "{}")
        else {
            val mine = shop.coupons.filter { ownShop(ex) && data.members.holders[it.key.toLong()] == shop.signedInMemberId }
            ShopServer.respond(ex, 200, gson.toJson(mapOf("feed" to mine.map { (id, title) -> item(id, title) })))
        }
    }
    register("/webapi/CyteRo/GetMemberCyteRoStatusList") { ex ->
        val body = JsonParser.parseString(ShopServer.body(ex)).asJsonObject
        val held = data.members.holders.filter { it.value == shop.signedInMemberId && it.key > body["LastId"].asLong }.keys.sorted()
        val list = held.take(body["Count"].asInt).map { mapOf("Id" to it) }
        ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to "API0001", "Message" to "", "Data" to mapOf("CyteRoList" to list))))
    }
    return this
}
