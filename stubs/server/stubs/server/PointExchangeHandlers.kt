// Stand-in for the point exchange calls: the coupons loyalty points buy (PointExchangeData.offers),
// and the exchange, which takes the points from the signed-in member's rewards and gives them the coupon
// (ShopData.coupons, MemberData.holders).
package stubs.server

import com.google.gson.Gson

/** The coupons on offer for points: coupon id to title and price in points; and each one's end (unix ms). */
class PointExchangeData(val members: MemberData) {
    val offers = mutableMapOf(21L to ("Birthday gift" to 50), 22L to ("VIP voucher" to 500))
    var endTime = 4102444800000L
}

private val gson = Gson()

/** Registers the point exchange calls, answering from [data] and its shop's members. */
fun ShopServer.registerPointExchangeApi(data: PointExchangeData): ShopServer {
    val shop = data.members.shop
    fun answer(ex: com.sun.net.httpserver.HttpExchange, code: String, message: String, payload: Any?) =
        ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to code, "Message" to message, "Data" to payload)))
    fun offer(id: Long) = data.offers[id]?.let { (title, point) ->
        mapOf("CouponId" to id, "Title" to title, "Point" to point, "EndTime" to data.endTime, "IsUsable" to true)
    }
    register("/webapi/LoyaltyPoint/GetPointExchangeCouponList") { ex ->
        if (ShopServer.query(ex)["shopId"]?.toInt() != shop.shopId) answer(ex, "API0002", "shop not found", null)
        else answer(ex, "API0001", "", data.offers.keys.sorted().map(::offer))
    }
    register("/webapi/LoyaltyPoint/ExchangeCoupon") { ex ->
        val q = ShopServer.query(ex)
        val id = q["couponId"]!!.toLong()
        val member = shop.members[shop.signedInMemberId]
        val price = data.offers[id]?.second
        when {
            member == null -> answer(ex, "API0002", "not signed in", null)
            price == null || q["shopId"]?.toInt() != shop.shopId -> answer(ex, "API0002", "coupon not on offer", null)
            member.rewards.sumOf { it.point } < price -> answer(ex, "API0002", "Not enough points", null)
            else -> {
                member.rewards += Reward((shop.members.values.flatMap { it.rewards }.maxOfOrNull { it.id } ?: 0) + 1, -price, "Exchanged for coupon $id")
                shop.coupons[id.toInt()] = data.offers[id]!!.first
                data.members.holders[id] = member.id
                answer(ex, "API0001", "", offer(id))
            }
        }
    }
    return this
}
