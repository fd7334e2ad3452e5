// Stand-in for the shop's hot sale ranking (GraphQL operation HotSaleRankingList): the shop's sale pages ranked by how
// many orders hold them, from ShopData's orders.
package stubs.server

import com.google.gson.JsonObject

private val periods = setOf("daily", "weekly", "monthly")

/** The ranking of [vars]' period, all of the shop (categoryId -1) or one category; most ordered first, then by id. */
internal fun hotSaleRankingList(shop: ShopData, vars: JsonObject): List<Map<String, Any?>> {
    val period = vars.get("period")?.takeUnless { it.isJsonNull }?.asString
    require(period in periods) { "unknown period $period" }
    val categoryId = vars.get("categoryId")?.takeUnless { it.isJsonNull }?.asInt ?: -1
    fun subtree(id: Int): List<Int> = listOf(id) + shop.categories.filter { it.parentId == id }.flatMap { subtree(it.id) }
    val categories = if (categoryId == -1) null else subtree(categoryId)
    val sold = shop.orders.values.flatMap { it.salePageIds }.groupingBy { it }.eachCount()
    return shop.salePages.values
        .filter { (sold[it.id] ?: 0) > 0 && (categories == null || it.categoryId in categories) }
        .sortedWith(compareByDescending<SalePage> { sold[it.id] }.thenBy { it.id })
        .mapIndexed { i, p ->
            mapOf(
                "salePageId" to p.id, "title" to p.title, "picUrl" to "https://img.example/${p.id}.jpg", "price" to p.price,
                "suggestPrice" to p.price, "pairsPrice" to 0.0, "priceDisplayType" to "Price", "rank" to i + 1,
                "isSoldOut" to p.skus.all { it.stock == 0 },
            )
        }
}
