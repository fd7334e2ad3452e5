// Stand-in for the shop's brand calls (webapi/Brand/GetBrandInfo, GetSalePageList by category,
// keyword and price range, GetBrandList), the shop
// category list (webapi/ShopCategory/GetList) and short links (webapi/ShortLink/Create). BrandData
// keeps the brands (their banners and sale pages) and the short links made; the sale pages and
// categories are ShopData's.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange

class Brand(val id: String, val code: String, val name: String, val imageUrl: String, val salePageIds: MutableList<Int>) {
    /** Title, picture and link of each banner. */
    val banners = mutableListOf<Triple<String, String, String?>>()
}

class BrandData(val shop: ShopData) {
    val brands = mutableMapOf("7" to Brand("7", "TEA-HOUSE", "Tea House", "https://img.example/brand7.jpg", mutableListOf(101, 102, 104, 103)).apply {
        banners += Triple("Spring teas", "https://img.example/brand7-spring.jpg", "https://help.example/spring")
    })

    /** Short link code to the link it stands for. */
    val shortLinks = mutableMapOf<String, String>()
}

private val gson = Gson()

private fun answer(ex: HttpExchange, code: String, message: String, data: Any?) =
    ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to code, "Message" to message, "Data" to data)))

fun ShopServer.registerBrandApi(data: BrandData): ShopServer {
    val shop = data.shop
    register("/webapi/Brand/GetBrandInfo") { ex ->
        val q = ShopServer.query(ex)
        val brand = data.brands[q["brandId"]]
        if (q["shopId"]?.toIntOrNull() != shop.shopId || brand == null) return@register answer(ex, "API0002", "brand not found", null)
        answer(ex, "API0001", "", mapOf(
            "BrandId" to brand.id, "BrandCode" to brand.code, "BrandName" to brand.name, "ImageUrl" to brand.imageUrl,
            "Banners" to brand.banners.map { mapOf("Title" to it.first, "ImageUrl" to it.second, "LinkUrl" to it.third) },
        ))
    }
    register("/webapi/Brand/GetSalePageList") { ex ->
        val q = ShopServer.query(ex)
        val brand = data.brands[q["brandId"]]
        if (q["shopId"]?.toIntOrNull() != shop.shopId || brand == null) return@register answer(ex, "API0002", "brand not found", null)
        val category = q["shopCategoryId"]?.toIntOrNull() ?: 0
        fun inCategory(c: Int): Boolean = c == category || shop.categories.firstOrNull { it.id == c }?.parentId?.let(::inCategory) == true
        var pages = brand.salePageIds.mapNotNull { shop.salePages[it] }
            .filter { category == 0 || inCategory(it.categoryId) }
            .filter { it.title.contains(q["keyword"].orEmpty(), ignoreCase = true) }
            .filter { p -> q["minPrice"]?.toDoubleOrNull()?.let { p.price >= it } ?: true }
            .filter { p -> q["maxPrice"]?.toDoubleOrNull()?.let { p.price <= it } ?: true }
        pages = when (q["orderBy"]) {
            "PriceLowToHigh" -> pages.sortedBy { it.price }
            "PriceHighToLow" -> pages.sortedByDescending { it.price }
            else -> pages.sortedByDescending { it.id }
        }
        val start = q["startIndex"]!!.toInt()
        answer(ex, "API0001", "", mapOf(
            "TotalCount" to pages.size,
            "SalePageList" to pages.drop(start).take(q["maxCount"]!!.toInt()).map { p ->
                mapOf("SalePageId" to p.id, "Title" to p.title, "PicUrl" to "https://img.example/${p.id}.jpg", "Price" to p.price,
                    "SuggestPrice" to p.price, "IsSoldOut" to p.skus.all { it.stock <= 0 },
                    // The sale pages sold with it as one group, as the product page's group (ShopGraphQlHandlers).
                    "SalePageGroup" to shop.promotions.entries.firstOrNull { p.id in it.value }?.let { mapOf("GroupCode" to it.key, "Title" to it.key, "SalePageIds" to it.value) })
            },
        ))
    }
    register("/webapi/Brand/GetBrandList") { ex ->
        if (ShopServer.query(ex)["shopId"]?.toIntOrNull() != shop.shopId) return@register answer(ex, "API0002", "shop not found", null)
        answer(ex, "API0001", "", data.brands.values.map { mapOf("BrandId" to it.id, "BrandName" to it.name) })
    }
    register("/webapi/ShopCategory/GetList") { ex ->
        if (ShopServer.query(ex)["shopId"]?.toIntOrNull() != shop.shopId) return@register answer(ex, "API0002", "shop not found", null)
        answer(ex, "API0001", "", shop.categories.map { mapOf("Id" to it.id, "Name" to it.name, "ParentId" to it.parentId) })
    }
    register("/webapi/ShortLink/Create") { ex ->
        val url = JsonParser.parseString(ShopServer.body(ex)).asJsonObject.get("Url")?.asString
        if (url.isNullOrEmpty()) return@register answer(ex, "API0002", "no url", null)
        val code = synchronized(data.shortLinks) {
            data.shortLinks.entries.firstOrNull { it.value == url }?.key
                ?: (data.shortLinks.size + 1).toString(36).also { data.shortLinks[it] = url }
        }
        answer(ex, "API0001", "", "https://s.example/$code")
    }
    return this
}
