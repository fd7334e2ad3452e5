// Stand-in data for a sale page's add-ons (salePageListing.addOnsProduct of Android_salePage_extra,
// answered through ShopGraphQlHandlers): the add-on sale page ids of each sale page, kept in
// ProductAddOns, read from ShopData's sale pages.
package stubs.server

/** Each sale page's add-ons, by sale page id. */
object ProductAddOns {
    val addOns = mutableMapOf(101 to mutableListOf(103))
}

/** The add-ons of sale page [salePageId] that the shop still has, as the product page reads them. */
internal fun addOnsProducts(shop: ShopData, salePageId: Int): List<Map<String, Any?>> =
    ProductAddOns.addOns[salePageId].orEmpty().mapNotNull { shop.salePages[it] }
        .map { mapOf("salePageId" to it.id, "title" to it.title, "price" to it.price) }
