// Stand-in for the shop's product search (webapi/Search): ShopData's sale pages found by title or
// tag, paged by item index, with the price range of all that match.
package stubs.server

import com.google.gson.GsonBuilder

private val gson = GsonBuilder().serializeNulls().create()

private fun answer(ex: com.sun.net.httpserver.HttpExchange, code: String, data: Any?) =
    ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to code, "Message" to "", "Data" to data)))

fun ShopServer.registerSearchApi(shop: ShopData): ShopServer = register("/webapi/Search/GetSalePageList") { ex ->
    val q = ShopServer.query(ex)
    if (q["shopId"]?.toInt() != shop.shopId) return@register answer(ex, "API0002", null)
    val keyword = q["keyword"].orEmpty()
    val tagIds = q["tagIds"]?.split(',')?.filter { it.isNotEmpty() }.orEmpty()
    val matches = shop.salePages.values.sortedBy { it.id }
        .filter { if (q["searchType"] == "Tag") keyword in it.tags else it.title.contains(keyword, ignoreCase = true) }
        .filter { page -> tagIds.isEmpty() || page.tags.any { it in tagIds } }
    val first = q["first"]!!.toInt()
    val after = q["after"]?.toInt() ?: 0
    val page = matches.drop(after).take(first)
    answer(ex, "API0001", mapOf(
        "PriceRange" to mapOf("Min" to matches.minOfOrNull { it.price }, "Max" to matches.maxOfOrNull { it.price }),
        "PageInfo" to mapOf(
            "CurrentIndex" to if (page.isEmpty()) -1 else after,
            "NextIndex" to if (after + first < matches.size) after + first else -1,
            "TotalCount" to matches.size,
        ),
        "SalePageList" to page.map { p ->
            mapOf("SalePageId" to p.id, "Title" to p.title, "PicUrl" to "https://img.example/${p.id}.jpg", "Price" to p.price,
                "SuggestPrice" to p.price, "IsSoldOut" to p.skus.all { it.stock == 0 })
        },
        "SalePageLogo" to "https://img.example/logo/${shop.shopId}.png",
    ))
}
