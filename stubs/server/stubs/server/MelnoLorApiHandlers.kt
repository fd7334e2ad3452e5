// Stand-in for the quick checkout's order page (webapi/MelnoLor/GetOrderInfo): the order of a cart
// (one of ShopData's orders, found by its cart id and, when given, its id), for its member's token
// (any token for a guest's order), with the counts, fees and payment apps that MelnoLorData keeps
// for it; its rows and totals are worked out from the shop's sale pages on each request.
package stubs.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange

class PayApp(val id: Int, val name: String, val packageName: String, val scheme: String, val statisticsType: String)

class QuickOrder(val orderId: String) {
    /** Sale page id to count; sale pages missing here count 1. */
    val counts = mutableMapOf<Int, Int>()
    val giftSalePageIds = mutableSetOf<Int>()
    var shippingFee = 60.0
    var freightDiscount = 0.0
    var memberDiscount = 0.0
    /** The subtotal from which a free gift is given, or none. */
    var freeGiftFrom: Double? = null
    var shopType = "Online"
    var closed = false
    var statusMessage: String? = null
    var remark = ""
    val payApps = mutableListOf(
        PayApp(1, "PXPay", "com.pxpay.app", "pxpay", "PXPay"),
        PayApp(2, "PXPay Plus", "com.pxpayplus.app", "pxpayplus", "PXPayPlus"),
    )
}

class MelnoLorData(val shop: ShopData) {
    /** By order id; an order without one has the defaults. */
    val orders = mutableMapOf<String, QuickOrder>()
}

private val gson = Gson()

/** The app reads upper camel case names. */
private fun upper(v: Any?): Any? = when (v) {
    is Map<*, *> -> v.entries.associate { (k, x) -> k.toString().replaceFirstChar(Char::uppercaseChar) to upper(x) }
    is List<*> -> v.map(::upper)
    is PayApp -> upper(mapOf("id" to v.id, "name" to v.name, "packageName" to v.packageName, "scheme" to v.scheme, "statisticsType" to v.statisticsType))
    else -> v
}

private fun answer(ex: HttpExchange, code: String, message: String, data: Any?) =
    ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to code, "Message" to message, "Data" to upper(data))))

fun ShopServer.registerMelnoLorApi(data: MelnoLorData): ShopServer = register("/webapi/MelnoLor/GetOrderInfo") { ex ->
    val q = ShopServer.query(ex)
    val order = data.shop.orders.values.firstOrNull { it.cartId == q["cartId"] && (q["orderId"].isNullOrEmpty() || it.id == q["orderId"]) }
    if (order == null || q["shopId"]?.toInt() != data.shop.shopId || (order.memberId != 0 && data.shop.members[order.memberId]?.token != q["memberToken"])) {
        return@register answer(ex, "API0003", "order not found", null)
    }
    val quick = data.orders[order.id] ?: QuickOrder(order.id)
    val pages = order.salePageIds.mapNotNull { data.shop.salePages[it] }
    // A sale page whose SKUs are sold out comes with count 0.
    val rows = pages.map { p ->
        val count = if (p.skus.all { it.stock == 0 }) 0 else quick.counts[p.id] ?: 1
        val gift = p.id in quick.giftSalePageIds
        mapOf("name" to p.title, "isGift" to gift, "price" to if (gift) 0.0 else p.price * count, "count" to count)
    }
    val subtotal = rows.sumOf { it["price"] as Double }
    val total = subtotal - quick.memberDiscount + quick.shippingFee - quick.freightDiscount
    val points = (total / 100).toInt()
    answer(ex, "API0001", "", mapOf(
        "orderNo" to order.id, "isTw" to true, "enableKycFromPaymentSetting" to false,
        "shopType" to quick.shopType, "isClosed" to quick.closed, "statusMessage" to quick.statusMessage,
        "deliveryDateValidity" to mapOf("userFillIn" to false, "isDeliveryDate" to false),
        "paymentMethodInfo" to quick.payApps.joinToString(" / ") { it.name }, "invoiceInfo" to "e-invoice",
        "products" to rows,
        "freeGift" to quick.freeGiftFrom?.let { mapOf("isMatched" to (subtotal >= it), "conditionTitle" to "$$it", "discountTitle" to "Free gift") },
        "totalPrice" to total, "discountTitle" to "Member discount", "memberDiscount" to quick.memberDiscount,
        "hasFreeGiftData" to (quick.freeGiftFrom != null),
        "shippingFeeTitle" to "Shipping", "shippingFee" to quick.shippingFee, "freightDiscount" to quick.freightDiscount,
        "shippingInfo" to mapOf("show" to (order.memberId == 0), "note" to ""),
        "loyaltyPoint" to mapOf("enable" to (points > 0), "point" to points),
        "remark" to quick.remark,
        "payApps" to quick.payApps,
    ))
}
