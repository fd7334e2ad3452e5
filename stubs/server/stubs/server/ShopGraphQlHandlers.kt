// Stand-in for the shop's GraphQL (BFF) server at /graphql: it answers the app's operations by
// name from ShopData (categories, custom UI, remote config, sidebar, works, sale pages), keeps
// the hashes of persisted queries it has seen, and reports unknown ids as GraphQL errors.
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange

private val gson = GsonBuilder().serializeNulls().create()

private class GraphQlError(message: String) : Exception(message)

private fun JsonObject.int(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asInt

private fun JsonObject.str(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString

private fun JsonObject.bool(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asBoolean ?: false

/** Registers /graphql, answering from [shop]. */
fun ShopServer.registerShopGraphQl(shop: ShopData): ShopServer = register("/graphql") { ex -> graphQl(ex, shop) }

private fun graphQl(ex: HttpExchange, shop: ShopData) {
    val request = JsonParser.parseString(ShopServer.body(ex)).asJsonObject
    val hash = request.getAsJsonObject("extensions")?.getAsJsonObject("persistedQuery")?.str("sha256Hash")
    if (request.str("query") == null) {
        if (hash == null || hash !in shop.persistedQueries) return errors(ex, "PersistedQueryNotFound")
    } else if (hash != null) {
        // A hash sent along with a query is stored without checking that it is the SHA-256 of that
        // query's text, whereas a server following the automatic persisted query protocol computes
        // that digest itself and answers with an error when the two differ.
        shop.persistedQueries += hash
    }
    val vars = request.getAsJsonObject("variables") ?: JsonObject()
    if (vars.int("shopId") != shop.shopId) return errors(ex, "shop ${vars.int("shopId")} not found")
    val data = try {
        when (request.str("operationName")) {
            "Android_searchFilters" -> mapOf("searchFilters" to searchFilters(shop, vars))
            "Android_getCustomUI" -> mapOf("customUI" to customUi(shop, vars))
            "Android_getRemoteConfig_welcomePage" -> mapOf("remoteConfig" to remoteConfig(shop))
            "Android_remoteConfig_loginButtonVisibility" -> mapOf("remoteConfig" to loginRemoteConfig(shop))
            "Android_getSidebar" -> mapOf("sidebar" to sidebar(shop, vars))
            "Android_getIxroRixAndFilter" -> mapOf("ixroRix" to works(shop, vars))
            "Android_getIxroRixDetail" -> mapOf("workDetail" to workDetail(shop, vars))
            "Android_salePage" -> mapOf("salePage" to salePage(shop, vars))
            "Android_salePage_extra" -> mapOf("salePageExtra" to salePageExtra(shop, vars))
            "Android_getSalePageCategoryListWithCMS" -> mapOf("salePageCategoryList" to (salePageCategoryList(shop, vars) ?: throw GraphQlError("category ${vars.int("itemCategoryId")} not found")))
            "Android_salePageListingAdditionalInfo" -> mapOf("salePageListing" to salePageListing(shop, vars))
            "Android_getTelreMexById" -> mapOf("telreMex" to telreMexById(shop, vars))
            "FavoriteList" -> mapOf("favorite" to favoriteList(shop))
            "Android_reservationOrderList" -> mapOf("catering" to cateringReservationOrders(shop))
            "HotSaleRankingList" -> mapOf("hotSaleRankingList" to try { hotSaleRankingList(shop, vars) } catch (e: IllegalArgumentException) { throw GraphQlError(e.message!!) })
            else -> return errors(ex, "unknown operation ${request.str("operationName")}")
        }
    } catch (e: GraphQlError) {
        return errors(ex, e.message!!)
    }
    ShopServer.respond(ex, 200, gson.toJson(mapOf("data" to data)))
}

private fun errors(ex: HttpExchange, message: String) =
    ShopServer.respond(ex, 200, gson.toJson(mapOf("data" to null, "errors" to listOf(mapOf("message" to message)))))

private fun searchFilters(shop: ShopData, vars: JsonObject): Map<String, Any?> {
    val keyword = vars.str("keyword").orEmpty()
    val root = vars.getAsJsonObject("queryOpts")?.int("categoryId")
    fun subtree(id: Int): List<Int> = listOf(id) + shop.categories.filter { it.parentId == id }.flatMap { subtree(it.id) }
    fun count(id: Int) = shop.salePages.values.count { it.categoryId in subtree(id) && it.title.contains(keyword, ignoreCase = true) }
    fun node(c: Category, depth: Int): Map<String, Any?> = mapOf(
        "id" to c.id, "name" to c.name, "count" to count(c.id),
        "childCategoryList" to if (depth < 5) shop.categories.filter { it.parentId == c.id }.map { node(it, depth + 1) } else null,
    ).filterValues { it != null }
    val tops = shop.categories.filter { if (root == null) it.parentId == null else it.id == root }.map { node(it, 0) }.filter { it["count"] != 0 }
    return mapOf("totalCount" to shop.salePages.values.count { it.title.contains(keyword, ignoreCase = true) }, "categoryList" to tops)
}

private fun customUi(shop: ShopData, vars: JsonObject): Map<String, Any?> {
    val pages = shop.customUiPages.filterKeys { vars.str("pageType") == null || it == vars.str("pageType") }
    return mapOf(
        "layoutStructure" to shop.customUiPages.keys.toList(),
        "pages" to pages.map { (type, sections) ->
            mapOf("pageType" to type, "layoutStructure" to sections, "sections" to sections.map { mapOf("sectionType" to it, "layoutStructure" to listOf(it), "itemKeys" to emptyList<String>()) })
        },
        "customNameTranslates" to shop.translates.map { (k, v) -> mapOf("name" to k, "value" to v, "languages" to listOf("zh-TW")) },
    )
}

private fun remoteConfig(shop: ShopData) = shop.remoteConfig + mapOf(
    "sessionManagement" to mapOf("isEnabled" to shop.sessionCheckItems.isNotEmpty(), "checkItemList" to shop.sessionCheckItems.map { (k, v) -> mapOf("key" to k, "intervalSeconds" to v) }),
)

private fun sidebar(shop: ShopData, vars: JsonObject): Map<String, Any?> {
    fun children(id: Int) = shop.categories.filter { it.parentId == id }
    return mapOf(
        "shopCategoryListV2" to if (!vars.bool("loadCategoryList")) null else mapOf("categoryList" to shop.categories.filter { it.parentId == null }.map { c ->
            mapOf("id" to c.id, "name" to c.name,
                "childList" to if (vars.bool("isMultiLayer")) null else children(c.id).map { mapOf("id" to it.id, "name" to it.name) },
                "multiLayerChildList" to if (!vars.bool("isMultiLayer")) null else children(c.id).map { ch ->
                    mapOf("id" to ch.id, "name" to ch.name, "childList" to children(ch.id).map { mapOf("id" to it.id, "name" to it.name) })
                })
        }),
        "customLinkListMenu" to if (!vars.bool("loadCmsSidebarInfo")) null else mapOf("customLinkList" to shop.customLinks.groupBy { it.first }.map { (group, links) ->
            mapOf("title" to group, "childList" to links.map { mapOf("title" to it.second, "url" to it.third, "childList" to emptyList<Any>()) })
        }),
        "couponList" to if (!vars.bool("loadCouponList")) null else mapOf("feeds" to shop.coupons.map { (id, title) -> mapOf("couponId" to id, "title" to title) }),
        "shopIntroduction" to if (!vars.bool("loadShopIntroduction")) null else mapOf("promotionList" to shop.promotions.entries.mapIndexed { i, (group, ids) ->
            mapOf("promotionId" to i + 1, "title" to group, "salePageIds" to ids)
        }),
        "activityList" to if (!vars.bool("loadActivityList")) null else shop.activities.map { (id, a) -> mapOf("activityId" to id, "title" to a.first) },
        "shopCyteRoList" to if (!vars.bool("loadCyteroList")) null else listOf(mapOf("groupName" to "Stores", "cyteRoList" to shop.stores.map { mapOf("storeId" to it.id, "name" to it.name) })),
    )
}

private fun workJson(w: Work) = mapOf("workId" to w.id, "title" to w.title, "tags" to w.tags)

private fun works(shop: ShopData, vars: JsonObject): Map<String, Any?> {
    val filters = vars.getAsJsonArray("workFilters")?.map { it.asJsonObject }.orEmpty()
    val matching = shop.works.filter { w ->
        filters.all { f ->
            val values = f.getAsJsonArray("values").map { it.asString }
            when (f.str("key")) {
                "tag" -> values.any { it in w.tags }
                "salePageId" -> values.any { it.toIntOrNull() in w.salePageIds }
                else -> true
            }
        }
    }
    val first = vars.getAsJsonObject("workPagingOpts")?.int("first") ?: matching.size
    return mapOf(
        "filters" to shop.works.flatMap { it.tags }.distinct().map { mapOf("key" to "tag", "name" to it) },
        "boards" to shop.boards.map { (id, title) -> mapOf("boardId" to id, "title" to title, "contents" to shop.boardContents[id].orEmpty().map { mapOf("type" to it.first, "text" to it.second) }) },
        "data" to listOf(mapOf("totalCount" to matching.size, "works" to matching.take(first).map(::workJson))),
    )
}

private fun workDetail(shop: ShopData, vars: JsonObject): Map<String, Any?> {
    val work = shop.works.firstOrNull { it.id == vars.str("workId") } ?: throw GraphQlError("work ${vars.str("workId")} not found")
    return mapOf(
        "workId" to work.id, "title" to work.title,
        "contents" to work.contents.map { mapOf("type" to it.first, "text" to it.second) },
        "products" to work.salePageIds.mapNotNull { shop.salePages[it] }.map { mapOf("salePageId" to it.id, "title" to it.title, "price" to it.price) },
        "boards" to if (!vars.bool("isLoadBoardModule")) null else listOf(mapOf("boardId" to work.boardId, "title" to shop.boards[work.boardId],
            "works" to shop.works.filter { it.boardId == work.boardId && it != work }.map { w -> mapOf("workId" to w.id, "title" to w.title, "contents" to w.contents.map { mapOf("type" to it.first, "text" to it.second) }) })),
    )
}

private fun page(shop: ShopData, vars: JsonObject) =
    shop.salePages[vars.str("salePageId")?.toIntOrNull()] ?: throw GraphQlError("sale page ${vars.str("salePageId")} not found")

private fun salePage(shop: ShopData, vars: JsonObject): Map<String, Any?> {
    val p = page(shop, vars)
    val group = shop.promotions.entries.firstOrNull { p.id in it.value }
    return mapOf(
        "salePageId" to p.id, "title" to p.title, "price" to p.price, "tags" to p.tags,
        "displayTagList" to p.tags.map { mapOf("group" to "tag", "keyList" to listOf(mapOf("name" to it))) },
        "imageList" to listOf(mapOf("picUrl" to "https://img.example/${p.id}.jpg")),
        "majorList" to listOf(mapOf("title" to p.title, "skuList" to p.skus.map { s ->
            mapOf("skuId" to s.id, "price" to p.price, "stock" to s.stock, "propertyList" to s.properties.map { mapOf("name" to it.key, "value" to it.value) })
        })),
        "payProfileTypeList" to p.payTypes.map { mapOf("payType" to it.key, "installments" to it.value) },
        "pointsPayPairsList" to listOf(mapOf("points" to (p.price * 10).toInt(), "price" to 0.0)),
        "salePageGiftList" to p.gifts.mapIndexed { i, title -> mapOf("giftId" to i + 1, "title" to title) },
        "shippingTypeList" to p.shippingFees.map { mapOf("shippingType" to it.key, "fee" to it.value) },
        "skuPropertySetList" to p.skus.flatMap { it.properties.keys }.distinct().map { mapOf("name" to it) },
        "salePageGroup" to group?.let { g -> mapOf("title" to g.key, "groupItemList" to g.value.mapNotNull { shop.salePages[it] }.map { mapOf("salePageId" to it.id, "title" to it.title) }) },
    )
}

private fun salePageExtra(shop: ShopData, vars: JsonObject): Map<String, Any?> {
    val p = page(shop, vars)
    val category = shop.categories.first { it.id == p.categoryId }
    val promotions = shop.promotions.entries.filter { p.id in it.value }
    return mapOf(
        "mainInfo" to mapOf(
            "cyteRo" to shop.stores.filter { s -> p.skus.any { (s.stock[it.id] ?: 0) > 0 } }.map { mapOf("storeId" to it.id, "name" to it.name) },
            "installmentList" to p.bankInstallments.map { mapOf("bank" to it.key, "installments" to it.value) },
            "promotion" to promotions.mapIndexed { i, e -> mapOf("promotionId" to i + 1, "title" to e.key, "skuPriceList" to p.skus.map { mapOf("skuId" to it.id, "price" to p.price) }, "promotionTargetMemberTierList" to emptyList<Any>()) },
            "promotionSkuPrice" to p.promotionPrice?.let { price -> p.skus.map { mapOf("skuId" to it.id, "price" to price) } }.orEmpty(),
            "layoutTemplate" to p.layoutTemplates.map { mapOf("type" to it) }, "notKeyPropertyList" to emptyList<Any>(), "regularSalePageSetting" to emptyList<Any>(),
        ),
        "hotList" to mapOf("data" to shop.salePages.values.filter { it.categoryId == p.categoryId && it != p }.map { mapOf("salePageId" to it.id, "title" to it.title, "displayTags" to emptyList<Any>(), "promotionPrices" to emptyList<Any>()) }),
        "salePageListing" to mapOf("addOnsProduct" to addOnsProducts(shop, p.id), "promotionInfo" to promotions.mapIndexed { i, e -> mapOf("promotionId" to i + 1, "title" to e.key) }),
        "salePageRelated" to mapOf("majorShopCategory" to mapOf("categoryId" to category.id, "name" to category.name), "mirrorShopCategoryList" to emptyList<Any>()),
    )
}
