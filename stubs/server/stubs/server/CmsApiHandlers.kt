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
