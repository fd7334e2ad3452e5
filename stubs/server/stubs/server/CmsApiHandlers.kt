// Stand-in for the shop's category page query (Android_getSalePageCategoryListWithCMS), answered
// from ShopData's categories and sale pages; the cursor is the offset of the next sale page.
package stubs.server

import com.google.gson.JsonObject

/**
 * A category's sale pages (its own and its subcategories'), `first` from the offset `after`, with
 * its title and the categories under its parent as tabs; null for a category the shop lacks.
 */
internal fun salePageCategoryList(shop: ShopData, vars: JsonObject): Map<String, Any?>? {
    val id = vars.get("itemCategoryId").asInt
    val category = shop.categories.firstOrNull { it.id == id } ?: return null
    fun subtree(c: Int): List<Int> = listOf(c) + shop.categories.filter { it.parentId == c }.flatMap { subtree(it.id) }
    val parent = category.parentId ?: category.id
    val tabs = shop.categories.filter { it.parentId == parent }
    val pages = shop.salePages.values.filter { it.categoryId in subtree(id) }.sortedBy { it.id }
    val from = vars.get("after")?.takeUnless { it.isJsonNull }?.asString?.toInt() ?: 0
    val first = vars.get("first").asInt
    return mapOf(
        "title" to category.name,
        "parentCategoryId" to parent,
        "hasCategories" to tabs.isNotEmpty(),
        "categoryList" to tabs.map { mapOf("id" to it.id, "name" to it.name) },
        "salePageList" to pages.drop(from).take(first).map { p ->
            mapOf("salePageId" to p.id, "title" to p.title, "price" to p.price, "isSoldOut" to p.skus.all { it.stock == 0 })
        },
        "endCursor" to (from + first).takeIf { it < pages.size }?.toString(),
    )
}

// Stand-in for the CMS pages call (webapi/Cms/GetPageModules): the shop's home page (pageType
// MainPage) and custom pages by code, each a list of modules (1 banner, 2 countdown activity,
// 3 recommended products, 5 and 6 product modules A and C, 20 the member's table reservations) kept in CmsData; the products module lists ShopData's
// sale pages.

/** One module of a CMS page: its id, type number and data, as the app reads them. */
class CmsModule(val id: String, val type: Int, val data: Map<String, Any?>)

class CmsPage(var title: String, val modules: MutableList<CmsModule>, var description: String = "", var topMessage: String? = null)

/** The shop's CMS pages by code ("" is the home page). */
class CmsData(val shop: ShopData) {
    private val space = mapOf("backgroundColor" to "#FFFFFF", "spacingSetting" to "default")
    val pages = mutableMapOf<String, CmsPage>()

    init {
        val now = System.currentTimeMillis()
        pages[""] = CmsPage(
            "Home",
            mutableListOf(
                CmsModule("banner", 1, mapOf(
                    "cmsTitle" to mapOf("title" to "Tea week", "turnOn" to false, "isHide" to false),
                    "spaceInfo" to space, "cmsSpaceInfo" to space,
                    "cmsBannerMaterial" to listOf(
                        mapOf("imgUrl" to "/images/tea-week.png", "imgWidth" to 750, "imgHeight" to 300, "linkUrl" to "https://shop.example/page/tea-week"),
                    ),
                )),
                CmsModule("timer", 2, mapOf(
                    "backgroundColor" to "#D32F2F", "textColor" to "#FFFFFF",
                    "startTime" to now - 3_600_000, "endTime" to now + 2 * 86_400_000L, "spaceInfo" to space,
                )),
                CmsModule("products", 3, mapOf("groupId" to "home", "title" to "On sale", "footer" to "More in the shop", "spaceInfo" to space)),
                // Its own product while the shop's Jooii recommendations are off.
                CmsModule("foryou", 5, mapOf(
                    "title" to mapOf("title" to "For you", "turnOn" to true), "salePageIds" to listOf(103),
                    "recommendation" to mapOf("sourceType" to "jooii", "modeId" to "p2i", "limit" to 2),
                    "cardEdgeScale" to mapOf("ratio" to "4:3"), "layoutType" to "Grid", "spaceInfo" to space,
                )),
                CmsModule("teatime", 6, mapOf(
                    "title" to mapOf("title" to "Tea time", "turnOn" to true), "salePageIds" to listOf(104),
                    "cardEdgeScale" to mapOf("ratio" to "1:1"), "layoutType" to "List", "spaceInfo" to space,
                )),
                CmsModule("reservations", 20, mapOf("title" to "Your tables")),
            ),
            topMessage = "Free shipping over NT$1000",
        )
    }

    /** The page's modules, the products module filled with the sale pages in stock. */
    fun modules(page: CmsPage): List<Map<String, Any?>> = page.modules.map { m ->
        val data = if (m.type != 3) m.data
        else m.data + ("salePageIds" to shop.salePages.values.filter { p -> p.skus.any { it.stock > 0 } }.map { it.id }.sorted())
        mapOf("Id" to m.id, "Type" to m.type, "Data" to data)
    }
}

/** Registers the CMS page call, answering from [data]; an unknown page code is an API error. */
fun ShopServer.registerCmsApi(data: CmsData): ShopServer = register("/webapi/Cms/GetPageModules") { ex ->
    val q = ShopServer.query(ex)
    val code = if (q["pageType"] == "MainPage") "" else q["pageCode"].orEmpty()
    val page = data.pages[code]
    val body = when {
        q["shopId"]?.toIntOrNull() != data.shop.shopId || page == null -> mapOf("ReturnCode" to "API0002", "Message" to "page not found", "Data" to null)
        else -> mapOf("ReturnCode" to "API0001", "Message" to "", "Data" to mapOf(
            "Title" to page.title, "Description" to page.description, "TopMessage" to page.topMessage, "Modules" to data.modules(page),
        ))
    }
    ShopServer.respond(ex, 200, com.google.gson.Gson().toJson(body))
}
