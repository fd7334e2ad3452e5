// Stand-in for the shop's coupon list calls: the store coupon feed (every coupon of ShopData.coupons,
// with its kind and period from CouponData), this member's coupons (those MemberData.holders gives
// the signed-in member) and the member's e-coupon status list; and the loyalty point calls: a member's
// balance and transactions from ShopData's member rewards, their cards, and the display settings.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange

/** Each coupon's kind and its period in unix seconds; coupons not named here are plain discounts of 2020-2099. */
class CouponData(val members: MemberData) {
    val kinds = mutableMapOf(12 to "FirstDownload")
    /** The coupons taken at a store the member chooses. */
    val needStore = mutableSetOf<Int>()
    val periods = mutableMapOf<Int, Pair<Long, Long>>()
}

/** The member zone's display settings, the points' expiry dates (unix ms) by reward id, and whether transactions link to orders. */
class LoyaltyData(val shop: ShopData) {
    var showPointExchange = true
    var showPointSwapEntry = false
    var membershipCardEnabled = true
    var transactionLinkEnabled = true
    val expiry = mutableMapOf(1 to 4102444800000L)
}

private val gson = Gson()

/** Registers the coupon list calls, answering from [data] and its shop. */
fun ShopServer.registerCouponApi(data: CouponData): ShopServer {
    val shop = data.members.shop
    fun item(id: Int, title: String): Map<String, Any> {
        val (start, end) = data.periods[id] ?: (1577836800L to 4102444800L)
        val taken = shop.signedInMemberId != null && data.members.holders[id.toLong()] == shop.signedInMemberId
        val coupon = mapOf("id" to id, "title" to title, "kind" to (data.kinds[id] ?: "Discount"), "user_take_status" to taken,
            "need_choose_store" to (id in data.needStore), "used_at" to data.members.usedAt[id.toLong()])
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

/** Registers the loyalty point calls, answering from [data] and its shop's members. */
fun ShopServer.registerLoyaltyApi(data: LoyaltyData): ShopServer {
    val shop = data.shop
    /** The member the call names, when its session is theirs. */
    fun member(ex: HttpExchange) = shop.members[ShopServer.query(ex)["memberId"]?.toIntOrNull()]?.takeIf { it.id == shop.signedInMemberId }
    fun answer(ex: HttpExchange, payload: Any?) {
        val member = member(ex)
        val body = if (member == null) mapOf("ReturnCode" to "API0002", "Message" to "member not found")
        else mapOf("ReturnCode" to "API0001", "Message" to "", "Data" to payload)
        ShopServer.respond(ex, 200, gson.toJson(body))
    }
    register("/webapi/VipMember/GetVIPMemberDisplaySettings") { ex ->
        answer(ex, mapOf("IsShowPointExchangeECoupon" to data.showPointExchange, "IsShowPointSwapEntry" to data.showPointSwapEntry,
            "IsEnableMembershipCard" to data.membershipCardEnabled, "IsEnableStoredValue" to false, "WalletSetting" to mapOf("IsEnabled" to false)))
    }
    register("/webapi/VipMember/GetMemberInfo") { ex ->
        val cards = member(ex)?.cards.orEmpty()
        val kinds = cards.map { it.second }.distinct()
        answer(ex, mapOf("MembershipCards" to cards.mapIndexed { i, card ->
            mapOf("MembershipCardCode" to card.first, "CardMetaId" to kinds.indexOf(card.second) + 1, "IsDefault" to (i == 0), "IsOnline" to true)
        }))
    }
    // The kinds of the member's cards, numbered as GetMemberInfo numbers them.
    register("/webapi/MemberCard/GetMemberCardMetas") { ex ->
        val kinds = member(ex)?.cards.orEmpty().map { it.second }.distinct()
        ShopServer.respond(ex, 200, gson.toJson(mapOf("Data" to kinds.mapIndexed { i, title -> mapOf("Id" to i + 1, "Title" to title, "ImageUrl" to "") })))
    }
    register("/webapi/LoyaltyPoint/GetTotalBalancePoint") { ex ->
        val rewards = member(ex)?.rewards.orEmpty()
        val points = rewards.filter { it.point > 0 }.map { mapOf("BalancePoint" to it.point, "ExpireDate" to mapOf("TimeLong" to (data.expiry[it.id] ?: 253402214400000L))) }
        answer(ex, mapOf("TotalBalancePoint" to rewards.sumOf { it.point }, "EarliestExpirationPoint" to points.firstOrNull(),
            "IsPointHistoryTabBarEnabled" to true, "PointList" to points))
    }
    register("/webapi/LoyaltyPoint/GetTransactions") { ex ->
        val q = ShopServer.query(ex)
        val rewards = member(ex)?.rewards.orEmpty()
        val count = q["count"]!!.toInt()
        val page = rewards.drop(q["page"]!!.toInt() * count).take(count).map {
            mapOf("Code" to it.id.toString(), "Date" to mapOf("TimeLong" to 1767225600000L), "Points" to it.point, "OccurType" to "Transaction",
                "DisplayForOccurType" to it.description, "DisplayForOrderId" to it.orderId.orEmpty(), "Description" to it.description, "DisplayForOccurInfo" to "")
        }
        answer(ex, mapOf("TransactionList" to page, "TotalCount" to rewards.size))
    }
    register("/webapi/LoyaltyPoint/IsTransactionLinkEnable") { ex -> answer(ex, mapOf("EnableLink" to data.transactionLinkEnabled)) }
    return this
}
