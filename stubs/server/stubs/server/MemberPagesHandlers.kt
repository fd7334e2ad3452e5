// Stand-in for the shop's member pages and calls that the member zone's own pages make: the order
// page behind a loyalty point record. Answers from ShopData for the member whose session the call
// carries.
package stubs.server

/** Registers the member pages, answering from [shop]. */
fun ShopServer.registerMemberPagesApi(shop: ShopData): ShopServer {
    register("/V2/LoyaltyPoint/TelriNexDetailRedirect") { ex ->
        val order = shop.orders[ShopServer.query(ex)["orderId"]]
        if (order == null) ShopServer.respond(ex, 404, """{"Message":"order not found"}""")
        else {
            val items = order.salePageIds.mapNotNull { shop.salePages[it]?.title }.joinToString("</li><li>")
            val html = "<html><body><h1>Order ${order.id}</h1><ul><li>$items</li></ul></body></html>".toByteArray()
            ex.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            ex.sendResponseHeaders(200, html.size.toLong())
            ex.responseBody.write(html)
        }
    }
    return this
}
