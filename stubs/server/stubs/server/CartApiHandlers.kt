// Stand-in for the shop's cart answer (webapi/ShoppingCartV4/GetShoppingCart): the cart of
// ShopData, its lines grouped by the promotion that holds their sale page, each SKU's stock, and
// what checkout shows with it: the signed-in member's loyalty points, the regular-order delivery
// choices of the lines whose page takes regular orders, and the lines that coupons exclude.
package stubs.server

import com.google.gson.GsonBuilder
import java.util.WeakHashMap

class CartCheckout {
    /** Sale pages that no coupon discounts. */
    val couponExcluded = mutableSetOf(103)

    /** The most deliveries a regular order may make. */
    var deliveryCount = 6

    /** Points that take one dollar off. */
    var pointsPerDollar = 10

    /** Whether points are used all at once, or as many as the member chooses. */
    var allPointsOnly = false

    /** How long the cart answer takes, as a busy shop's would. */
    var answerDelayMillis = 0L
}

private val cartCheckouts = WeakHashMap<ShopData, CartCheckout>()

val ShopData.cartCheckout: CartCheckout
    get() = synchronized(cartCheckouts) { cartCheckouts.getOrPut(this) { CartCheckout() } }

private val gson = GsonBuilder().serializeNulls().create()

fun ShopServer.registerCartApi(shop: ShopData): ShopServer {
    register("/webapi/ShoppingCartV4/GetShoppingCart") { ex ->
        val checkout = shop.cartCheckout
        Thread.sleep(checkout.answerDelayMillis)
        val groups = shop.cart.groupBy { line -> shop.promotions.entries.firstOrNull { line.salePageId in it.value }?.key.orEmpty() }
        val promotionList = groups.entries.sortedBy { it.key.isEmpty() }.map { (group, lines) ->
            mapOf("CartCommGroupId" to group, "TelreMex" to lines.map { line ->
                val page = shop.salePages.getValue(line.salePageId)
                mapOf(
                    "SalePageId" to page.id, "SaleProductSKUId" to line.skuId, "SalePageGroupSeq" to 0, "PointsPayPair" to null,
                    "Title" to page.title, "Qty" to line.qty, "Price" to page.price,
                    "IsCouponExcluded" to (page.id in checkout.couponExcluded),
                    "RegularOrder" to shop.productCards.regularOrders[page.id]?.let { days ->
                        mapOf("Periods" to days.map { mapOf("Value" to "$it", "DisplayName" to "Every $it days") }, "DeliveryCount" to checkout.deliveryCount)
                    },
                )
            })
        }
        val member = shop.members[shop.signedInMemberId]
        val points = member?.rewards?.sumOf { it.point } ?: 0
        val loyalty = mapOf(
            "ViewType" to when {
                member == null -> "Hide"
                points <= 0 -> "Unavailable"
                checkout.allPointsOnly -> "RedeemAllPoints"
                else -> "RedeemPartialOrAllPoints"
            },
            "UsablePoints" to points, "PointsPerDollar" to checkout.pointsPerDollar,
            "Description" to "${checkout.pointsPerDollar} points take \$1 off.",
        )
        val stock = shop.cart.mapNotNull { line -> shop.salePages[line.salePageId]?.skus?.firstOrNull { it.id == line.skuId } }
            .map { mapOf("SaleProductSKUId" to it.id, "SellingQty" to it.stock) }
        val data = mapOf("ShopId" to shop.shopId, "PromotionList" to promotionList, "SkuStockList" to stock, "LoyaltyPoint" to loyalty)
        ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to "API0001", "Message" to "", "Data" to data)))
    }
    return this
}
