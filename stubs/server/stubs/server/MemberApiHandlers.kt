// Stand-in for the shop's member-side APIs of the coupon transfer and referee areas: which member
// holds each coupon of ShopData.coupons, the countries whose phone numbers a coupon can be given
// to, and the referrer binding links reported. Transfers move a coupon to the member with the
// given number.
package stubs.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange

class TransferCountry(val id: Int, val countryCode: String, val aliasCode: String, val englishName: String, val name: String)

class RefereeClick(val shopId: Int, val locationId: Int, val employeeId: Int, val guid: String, val clickTime: Long)

/** The coupon holders (coupon id to member id), the transfer countries and the referee clicks. */
class MemberData(val shop: ShopData) {
    val holders = mutableMapOf(11L to 1, 12L to 1)
    val countries = mutableListOf(TransferCountry(1, "886", "TW", "Taiwan", "Taiwan"), TransferCountry(2, "852", "HK", "Hong Kong", "Hong Kong"))
    /** The employees at each store (location id to employee ids), the referees of [RefereeData] among them. */
    val stores = mutableMapOf(2 to listOf(1, 2))
    val refereeClicks = mutableListOf<RefereeClick>()
    /** The LINE binding privacy policy's HTML by version. */
    val linePrivacyPolicies = mutableMapOf(1 to "<p>We keep your LINE user id to link your accounts.</p>")
    /** Each member's store (location) membership card: code and name. */
    val locationCards = mutableMapOf(1 to ("L001" to "Taipei Main Card"))
    /** The store at which each taken coupon was taken. */
    val takenAt = mutableMapOf<Long, Int>()
    /** Where each used coupon was used: "Online" or the store's name. */
    val usedAt = mutableMapOf<Long, String>()
    /** What happened to each coupon: when (epoch millis) and what. */
    val history = mutableMapOf<Long, MutableList<Pair<Long, String>>>()

    fun record(couponId: Long, action: String) {
        history.getOrPut(couponId) { mutableListOf() } += System.currentTimeMillis() to action
    }
}

private val gson = Gson()

private fun answer(exchange: HttpExchange, code: String, message: String, data: Any?) =
    ShopServer.respond(exchange, 200, gson.toJson(mapOf("ReturnCode" to code, "Message" to message, "Data" to data)))

private fun form(exchange: HttpExchange): Map<String, String> =
    ShopServer.body(exchange).split('&').filter { it.contains('=') }.associate {
        val (k, v) = it.split('=', limit = 2)
        java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
    }

/** Registers the coupon transfer and referee calls, answering from [data]. */
fun ShopServer.registerMemberApi(data: MemberData): ShopServer {
    val shop = data.shop
    register("/webapi/Coupon/GetTransferInfo") { ex ->
        val q = ShopServer.query(ex)
        val id = q["couponId"]!!.toLong()
        val title = shop.coupons[id.toInt()]
        if (title == null || data.holders[id] != shop.signedInMemberId || q["shopId"]?.toInt() != shop.shopId) {
            answer(ex, "API0002", "coupon not found", null)
        } else {
            val countries = data.countries.map {
                mapOf("Id" to it.id, "CountryCode" to it.countryCode, "DisplayCountryCode" to "+${it.countryCode}", "AliasCode" to it.aliasCode, "EnglishName" to it.englishName, "Name" to it.name)
            }
            answer(ex, "API0001", "", mapOf("CouponId" to id, "Title" to title, "Description" to "Give it to a friend", "EndDateTime" to "2099-12-31", "CountryList" to countries))
        }
    }
    register("/webapi/Coupon/TransferCoupon") { ex ->
        val f = form(ex)
        val id = f["couponId"]!!.toLong()
        val sender = shop.signedInMemberId
        val receiver = shop.members.values.firstOrNull { it.cellPhone == f["cellPhone"] }
        when {
            data.holders[id] == null || data.holders[id] != sender -> answer(ex, "API0002", "coupon is not yours", null)
            f["countryCode"] != "886" || receiver == null -> answer(ex, "API3001", "no member has this number", null)
            receiver.id == sender -> answer(ex, "API3001", "this is your own number", null)
            else -> {
                data.holders[id] = receiver.id
                data.record(id, "Given to ${receiver.cellPhone}")
                answer(ex, "API0001", "", true)
            }
        }
    }
    register("/webapi/Coupon/GetCouponStores") { ex ->
        val q = ShopServer.query(ex)
        if (shop.coupons[q["couponId"]!!.toInt()] == null) answer(ex, "API0002", "coupon not found", null)
        else answer(ex, "API0001", "", shop.stores.map { mapOf("StoreId" to it.id, "StoreName" to it.name) })
    }
    register("/webapi/Coupon/TakeCoupon") { ex ->
        val f = form(ex)
        val id = f["couponId"]!!.toLong()
        val storeId = f["storeId"]!!.toInt()
        val store = shop.stores.firstOrNull { it.id == storeId }
        when {
            // Store 0: taken with no store chosen (the coupon list's claim-all).
            shop.coupons[id.toInt()] == null || (store == null && storeId != 0) -> answer(ex, "API0002", "coupon or store not found", null)
            data.holders[id] != null -> answer(ex, "API3002", "This coupon has already been taken", null)
            else -> {
                data.holders[id] = shop.signedInMemberId!!
                if (store != null) data.takenAt[id] = store.id
                data.record(id, if (store != null) "Taken at ${store.name}" else "Taken")
                answer(ex, "API0001", "", if (store != null) "Taken at ${store.name}" else "Taken")
            }
        }
    }
    register("/webapi/Line/GetBindingPrivacyPolicy") { ex ->
        val html = data.linePrivacyPolicies[ShopServer.query(ex)["version"]?.toInt()]
        if (html == null) answer(ex, "API0002", "no such version", null) else answer(ex, "API0001", "", html)
    }
    register("/webapi/Member/GetVipInfo") { ex ->
        val member = shop.members[shop.signedInMemberId]
        val card = if (ShopServer.query(ex)["isLocationMember"] == "true") data.locationCards[member?.id] else member?.cards?.firstOrNull()
        if (member == null) answer(ex, "API0002", "not signed in", null)
        else answer(ex, "API0001", "", vipData(member) + ("VipShopMemberCard" to card?.let { mapOf("CardCode" to it.first, "CardName" to it.second) }))
    }
    register("/webapi/Referee/InsertRefereeClick") { ex ->
        val f = form(ex)
        val click = RefereeClick(f["shopId"]!!.toInt(), f["locationId"]!!.toInt(), f["employeeId"]!!.toInt(), f["guid"]!!, f["clickTime"]!!.toLong())
        // A store that is not the shop's, or an employee not at that store, is refused.
        if (click.shopId != shop.shopId || click.employeeId !in data.stores[click.locationId].orEmpty()) {
            answer(ex, "API0002", "unknown store or employee", null)
        } else {
            data.refereeClicks += click
            answer(ex, "API0001", "", true)
        }
    }
    return this
}
