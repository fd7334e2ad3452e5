// Stand-in for the member zone's calls: each member's stamp card, the store credit accounts by
// customer id, and the shop's open-card present (valid until the member has been given it).
package stubs.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange

/** Stamps collected by member id (of [stampsRequired]); credit balances by customer id; members given the open-card present. */
class MemberZoneData(val shop: ShopData) {
    var stampsRequired = 10
    val stamps = mutableMapOf(1 to 3)
    val storeCredit = mutableMapOf("1" to 250.0)
    var openCardPresent: String? = "Welcome tote bag"
    val presentGiven = mutableSetOf<Int>()
}

private val gson = Gson()

private fun answer(exchange: HttpExchange, code: String, message: String, data: Any?) =
    ShopServer.respond(exchange, 200, gson.toJson(mapOf("ReturnCode" to code, "Message" to message, "Data" to data)))

/** Registers the member zone calls, answering from [data]. */
fun ShopServer.registerMemberZoneApi(data: MemberZoneData): ShopServer {
    val shop = data.shop
    register("/webapi/StampPoint/GetInfo") { ex ->
        val q = ShopServer.query(ex)
        val member = q["memberId"]?.toIntOrNull()?.let { shop.members[it] }?.takeIf { it.id == shop.signedInMemberId }
        if (member == null || q["shopId"]?.toInt() != shop.shopId) answer(ex, "API0002", "member not found", null)
        else answer(ex, "API0001", "", mapOf("CollectedCount" to (data.stamps[member.id] ?: 0), "RequiredCount" to data.stampsRequired))
    }
    register("/webapi/StoreCredit/GetAccount") { ex ->
        val balance = data.storeCredit[ShopServer.query(ex)["customerId"]]
        if (balance == null) answer(ex, "API0002", "no store credit account", null)
        else answer(ex, "API0001", "", mapOf("HasAccount" to true, "Balance" to balance))
    }
    register("/webapi/Member/GetMemberPresentValidation") { ex ->
        val member = shop.signedInMemberId
        val present = data.openCardPresent
        when {
            member == null -> answer(ex, "API0002", "not signed in", null)
            ShopServer.query(ex)["type"] != "OpenCard" || present == null -> answer(ex, "API0002", "no such present", null)
            else -> answer(ex, "API0001", "", mapOf("IsValid" to (member !in data.presentGiven), "PresentName" to present))
        }
    }
    return this
}
