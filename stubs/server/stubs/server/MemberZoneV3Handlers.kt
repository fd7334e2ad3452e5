// Stand-in for the member zone's own calls (webapi/MemberZone/...): the signed-in member's tier by
// their spend, the CRM card and its orders, personal info, news, entries by app version, the
// loyalty point setting and LINE binding. Requests read ShopData's members and this state.
package stubs.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange

class TradesOrderRow(val orderCode: String, val status: String, val total: Int)

class MemberZoneV3Data(val shop: ShopData) {
    /** Tier names by the spend that reaches them, lowest first. */
    val tiers = mutableListOf("Green" to 0, "Silver" to 5000, "Gold" to 20000)
    val spend = mutableMapOf(1 to 6200)
    /** Each member's CRM card id, and the orders paid with each card. */
    val crmCards = mutableMapOf(1 to 501)
    val orders = mutableMapOf(501 to mutableListOf(TradesOrderRow("TG001", "Shipped", 1280), TradesOrderRow("TG002", "Paid", 450)))
    val personalInfo = mutableMapOf(1 to mutableMapOf("Birthday" to "1990-05-01"))
    var shownPersonalInfo: String? = "Birthday"
    var showLoyaltyPoints = true
    /** Member zone entries with the first app version that has them. */
    val entries = mutableListOf(
        "LoyaltyPoint" to "0", "Barcode" to "0", "MemberCardManager" to "0", "InvoiceCarrier" to "0", "MemberSetting" to "0",
        "VipBinding" to "0", "LineBinding" to "0", "Referee" to "0", "Wishlist" to "99.0",
    )
    var latestVersion = "1.0"
    var lineBindingEnabled = true
    /** The shop's LINE login channel, none when the shop has no LINE login. */
    var lineChannelId: String? = "1650000001"
    /** News by language tag prefix: title and link. */
    val news = mutableListOf(Triple("en", "Autumn tea fair", "https://shop.example/news/1"))
}

private val gson = Gson()

private fun answer(exchange: HttpExchange, code: String, data: Any?) =
    ShopServer.respond(exchange, 200, gson.toJson(mapOf("ReturnCode" to code, "Message" to "", "Data" to data)))

/** Compares dotted versions by their numbers. */
private fun versionAtLeast(version: String, min: String): Boolean {
    val a = version.split('.').map { it.toIntOrNull() ?: 0 }
    val b = min.split('.').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(a.size, b.size)) {
        val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
        if (d != 0) return d > 0
    }
    return true
}

fun ShopServer.registerMemberZoneV3Api(data: MemberZoneV3Data): ShopServer {
    val shop = data.shop
    fun member() = shop.members[shop.signedInMemberId]
    fun tier(): Map<String, Any?>? {
        val spent = data.spend[member()?.id ?: return null] ?: 0
        val index = data.tiers.indexOfLast { spent >= it.second }
        val next = data.tiers.getOrNull(index + 1)
        return mapOf("Name" to data.tiers[index].first, "NextName" to next?.first, "AmountToNext" to (next?.second?.minus(spent) ?: 0))
    }
    fun signedIn(ex: HttpExchange, body: () -> Any?) = if (member() == null) answer(ex, "API0002", null) else answer(ex, "API0001", body())
    register("/webapi/MemberZone/GetMemberZoneInfo") { ex ->
        signedIn(ex) {
            val m = member()!!
            val card = m.cards.firstOrNull()
            mapOf("MemberName" to m.name, "CardName" to card?.second, "CardCode" to card?.first, "TierName" to tier()!!["Name"],
                "PersonalInfo" to mapOf("Detail" to data.shownPersonalInfo))
        }
    }
    register("/webapi/MemberZone/GetUpgradeMessage") { ex ->
        signedIn(ex) {
            val t = tier()!!
            if (t["NextName"] == null) "" else "Spend ${t["AmountToNext"]} more to reach ${t["NextName"]}"
        }
    }
    register("/webapi/MemberZone/GetTier") { ex -> signedIn(ex) { tier() } }
    register("/webapi/MemberZone/GetTierList") { ex ->
        answer(ex, "API0001", data.tiers.mapIndexed { i, t ->
            val next = data.tiers.getOrNull(i + 1)
            mapOf("Name" to t.first, "NextName" to next?.first, "AmountToNext" to (next?.second?.minus(t.second) ?: 0))
        })
    }
    register("/webapi/MemberZone/GetCrmMemberTier") { ex ->
        signedIn(ex) { mapOf("MemberCardId" to data.crmCards[member()!!.id], "TierName" to tier()!!["Name"]) }
    }
    register("/webapi/MemberZone/GetEntries") { ex ->
        val version = ShopServer.query(ex)["version"].orEmpty()
        answer(ex, "API0001", data.entries.filter { versionAtLeast(version, it.second) }.map { it.first })
    }
    register("/webapi/MemberZone/GetStoreList") { ex ->
        answer(ex, "API0001", shop.stores.map { mapOf("StoreId" to it.id, "StoreName" to it.name) })
    }
    register("/webapi/MemberZone/GetVersionInfo") { ex ->
        val version = ShopServer.query(ex)["version"].orEmpty()
        answer(ex, "API0001", mapOf("LatestVersion" to data.latestVersion, "IsUpdateRequired" to !versionAtLeast(version, data.latestVersion)))
    }
    register("/webapi/MemberZone/GetLoyaltyPointSetting") { ex ->
        answer(ex, "API0001", mapOf("IsShowLoyaltyPointInfo" to data.showLoyaltyPoints))
    }
    register("/webapi/MemberZone/GetNews") { ex ->
        val lang = ShopServer.query(ex)["lang"].orEmpty()
        answer(ex, "API0001", data.news.filter { lang.startsWith(it.first) }.map { mapOf("Title" to it.second, "Url" to it.third) })
    }
    register("/webapi/MemberZone/GetPersonalInfo") { ex ->
        val items = ShopServer.query(ex)["items"].orEmpty().split(',')
        signedIn(ex) { data.personalInfo[member()!!.id].orEmpty().filterKeys { it in items } }
    }
    register("/webapi/MemberZone/GetTradesOrderList") { ex ->
        val card = ShopServer.query(ex)["memberCardId"]?.toIntOrNull()
        // Only the signed-in member's own card shows its orders.
        if (card == null || data.crmCards[member()?.id] != card) answer(ex, "API0002", null)
        else answer(ex, "API0001", data.orders[card].orEmpty().map { mapOf("OrderCode" to it.orderCode, "Status" to it.status, "Total" to it.total) })
    }
    register("/webapi/MemberZone/GetLineRegisterBindingEnable") { ex ->
        if (data.lineBindingEnabled) answer(ex, "API0001", member()?.lineAccount == null && member() != null) else answer(ex, "API0002", null)
    }
    register("/webapi/MemberZone/GetLineChannelId") { ex ->
        val channelId = data.lineChannelId
        if (ShopServer.query(ex)["shopId"]?.toInt() != data.shop.shopId || channelId == null) answer(ex, "API0002", null) else answer(ex, "API0001", channelId)
    }
    return this
}
