// Stand-in for the shop's product-card APIs: a sale page's V2 info, real-time data and
// regular-order setting (REST), and the listing additional info and sale pages by id (GraphQL,
// answered through ShopGraphQlHandlers). ProductCardShop keeps, per shop, the badges a buyer must
// hold, the regular-order pages and the unlisted pages; the rest comes from ShopData's sale pages.
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.util.WeakHashMap

class ProductCardShop {
    /** Sale page id to the badges a buyer must hold (none: open to all). */
    val badges = mutableMapOf<Int, List<String>>()

    /** Sale page id to its regular-order delivery intervals, in days. */
    val regularOrders = mutableMapOf<Int, List<Int>>()

    /** Pages taken off the listing: they have no listing info. */
    val unlisted = mutableSetOf<Int>()

    /** Member id to the collection badges the member holds. */
    val memberBadges = mutableMapOf<Int, List<String>>()

    /** The members' favourites, which the favourite-list query reads. */
    var favorites: ProductData? = null
}

private val productCardShops = WeakHashMap<ShopData, ProductCardShop>()

val ShopData.productCards: ProductCardShop
    get() = synchronized(productCardShops) { productCardShops.getOrPut(this) { ProductCardShop() } }

private val gson = GsonBuilder().serializeNulls().create()

private fun answer(ex: HttpExchange, code: String, message: String, data: Any?) =
    ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to code, "Message" to message, "Data" to data)))

private fun ShopData.statusOf(p: SalePage): String = when {
    p.id in productCards.unlisted -> "UnListing"
    p.skus.all { it.stock <= 0 } -> "SoldOut"
    else -> "Normal"
}

/**
 * Registers the sale page V2 info, real-time, regular-order and member-collection calls, answering
 * from [shop]; the favourite-list query reads [favorites].
 */
fun ShopServer.registerProductCardApi(shop: ShopData, favorites: ProductData): ShopServer {
    shop.productCards.favorites = favorites
    register("/webapi/MemberCollection/GetList") { ex ->
        val member = shop.signedInMemberId
        if (ShopServer.query(ex)["shopId"]?.toIntOrNull() != shop.shopId || member == null) answer(ex, "API0002", "no member", null)
        else answer(ex, "API0001", "", shop.productCards.memberBadges[member].orEmpty())
    }
    register("/webapi/SalePageV2/GetSalePageV2Info/") { ex ->
        val parts = ex.requestURI.path.removePrefix("/webapi/SalePageV2/GetSalePageV2Info/").split('/')
        val p = shop.salePages[parts.getOrNull(1)?.toIntOrNull()]
        if (parts[0].toIntOrNull() != shop.shopId || p == null) return@register answer(ex, "API0002", "sale page not found", null)
        answer(ex, "API0001", "", mapOf(
            "SalePageId" to p.id, "Title" to p.title, "Price" to p.price, "StatusDef" to shop.statusOf(p),
            "SoldOutActionType" to "OutOfStock",
            "SKUPropertySetList" to p.skus.map {
                mapOf("SaleProductSKUId" to it.id, "PropertyNameSet" to if (p.skus.size > 1) "SKU ${it.id}" else "", "SellingQty" to it.stock)
            },
            "MainImageList" to listOf(mapOf("PicUrl" to "https://img.example/${p.id}.jpg")),
            "MajorList" to if (p.id in shop.productCards.regularOrders) listOf("Normal", "RegularOrder") else listOf("Normal"),
            "ShopCategoryId" to p.categoryId, "ShopCategoryText" to shop.categories.firstOrNull { it.id == p.categoryId }?.name,
        ))
    }
    register("/webapi/SalePage/GetSalePageRealTimeData/") { ex ->
        val p = shop.salePages[ex.requestURI.path.substringAfterLast('/').toIntOrNull()]
            ?: return@register ShopServer.respond(ex, 404, "{}")
        ShopServer.respond(ex, 200, gson.toJson(mapOf(
            "SalePageId" to p.id, "StatusDef" to shop.statusOf(p), "SellingQty" to p.skus.sumOf { it.stock }, "Price" to p.price,
        )))
    }
    register("/webapi/SalePageRegularOrder/GetRegularSalePageSetting") { ex ->
        val q = ShopServer.query(ex)
        val days = shop.productCards.regularOrders[q["salePageId"]?.toIntOrNull()]
        if (q["shopId"]?.toIntOrNull() != shop.shopId || days == null) answer(ex, "API0002", "not a regular-order page", null)
        else answer(ex, "API0001", "", mapOf("intervalDays" to days))
    }
    return this
}

/** Android_salePageListingAdditionalInfo: the page's badges; no listing for unknown or unlisted pages. */
internal fun salePageListing(shop: ShopData, vars: JsonObject): Map<String, Any?>? {
    val p = shop.salePages[vars.get("id")?.asString?.toIntOrNull()] ?: return null
    if (p.id in shop.productCards.unlisted) return null
    return mapOf(
        "badges" to shop.productCards.badges[p.id].orEmpty(),
        "specChart" to p.specChart?.let { (title, rows) -> mapOf("title" to title, "rows" to rows.map { mapOf("cells" to it) }) },
    )
}

/** Android_getTelreMexById: the known pages among the ids, as product cards show them. */
internal fun telreMexById(shop: ShopData, vars: JsonObject): List<Map<String, Any?>> =
    vars.getAsJsonArray("ids")?.mapNotNull { shop.salePages[it.asInt] }.orEmpty().map { p ->
        mapOf(
            "salePageId" to p.id, "title" to p.title, "picUrl" to "https://img.example/${p.id}.jpg", "picList" to emptyList<String>(),
            "price" to p.price, "suggestPrice" to p.price, "isSoldOut" to (shop.statusOf(p) == "SoldOut"), "isComingSoon" to false,
            "soldOutActionType" to "OutOfStock", "soldCount" to null, "isSoldCountVisible" to false, "isRestricted" to false,
            "isVisible" to (p.id !in shop.productCards.unlisted), "sellingStartDateTime" to null, "listingStartDateTime" to null,
        )
    }

/** FavoriteList: the signed-in member's favourites, in the order they were added. */
internal fun favoriteList(shop: ShopData): List<Map<String, Any?>> {
    val member = shop.signedInMemberId ?: return emptyList()
    return shop.productCards.favorites?.favoritesOf(member).orEmpty().mapNotNull { shop.salePages[it] }.map { p ->
        mapOf("salePageId" to p.id, "title" to p.title, "picUrl" to "https://img.example/${p.id}.jpg", "price" to p.price, "suggestPrice" to p.price)
    }
}
