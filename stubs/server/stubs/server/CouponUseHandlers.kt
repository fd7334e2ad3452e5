// Stand-in for the shop's coupon use calls: using a held coupon online, the one-use code a store's
// cashier scans to use it in store (redeem, which a test acting as the cashier calls), and each
// coupon's history as MemberData records it (taken, given, used).
package stubs.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange

/** The in-store codes handed out, code to coupon id. */
class CouponUseData(val members: MemberData) {
    val codes = mutableMapOf<String, Long>()

    /** The cashier of [storeId] scans [code]: its coupon is used there. False for an unknown or used code. */
    fun redeem(code: String, storeId: Int): Boolean {
        val id = codes[code] ?: return false
        val store = members.shop.stores.firstOrNull { it.id == storeId } ?: return false
        if (members.usedAt[id] != null) return false
        members.usedAt[id] = store.name
        members.record(id, "Used at ${store.name}")
        return true
    }
}

private val gson = Gson()

private fun answer(ex: HttpExchange, code: String, message: String, data: Any?) =
    ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to code, "Message" to message, "Data" to data)))

fun ShopServer.registerCouponUseApi(data: CouponUseData): ShopServer {
    val members = data.members
    val shop = members.shop
    /** The signed-in member's unused coupon the call names, or null after answering why not. */
    fun ownUnused(ex: HttpExchange, id: Long, shopId: Int?): Long? = when {
        shopId != shop.shopId || members.holders[id] == null || members.holders[id] != shop.signedInMemberId -> null.also { answer(ex, "API0002", "coupon is not yours", null) }
        members.usedAt[id] != null -> null.also { answer(ex, "API3003", "This coupon has already been used", null) }
        else -> id
    }
    register("/webapi/Coupon/UseCoupon") { ex ->
        val f = ShopServer.body(ex).split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        val id = ownUnused(ex, f["couponId"]!!.toLong(), f["shopId"]?.toIntOrNull()) ?: return@register
        members.usedAt[id] = "Online"
        members.record(id, "Used online")
        answer(ex, "API0001", "", "Used online")
    }
    register("/webapi/Coupon/GetOfflineUseCode") { ex ->
        val q = ShopServer.query(ex)
        val id = q["couponId"]!!.toLong()
        val code = synchronized(data.codes) { data.codes.entries.firstOrNull { it.value == id }?.key }
        // A used coupon still tells where it was used, under the code that was scanned.
        if (code != null && members.usedAt[id] != null) return@register answer(ex, "API0001", "", mapOf("Code" to code, "UsedAt" to members.usedAt[id]))
        ownUnused(ex, id, q["shopId"]?.toIntOrNull()) ?: return@register
        val issued = code ?: synchronized(data.codes) { "C%06d".format(data.codes.size + 1).also { data.codes[it] = id } }
        answer(ex, "API0001", "", mapOf("Code" to issued, "UsedAt" to null))
    }
    register("/webapi/Coupon/GetCouponHistory") { ex ->
        val id = ShopServer.query(ex)["couponId"]!!.toLong()
        answer(ex, "API0001", "", members.history[id].orEmpty().map { mapOf("Time" to it.first, "Action" to it.second) })
    }
    return this
}
