// Stand-in for the shop's product-side web APIs (the member's traced, i.e. favourite, sale pages):
// ProductData keeps each member's favourites over ShopData's sale pages; the requests read and
// change it.
package stubs.server

import com.sun.net.httpserver.HttpExchange

/** Each member's favourite sale page ids, in the order they were added. */
class ProductData(val shop: ShopData) {
    val favorites = mutableMapOf<Int, MutableSet<Int>>()

    fun favoritesOf(memberId: Int): MutableSet<Int> = favorites.getOrPut(memberId) { linkedSetOf() }
}

private fun form(exchange: HttpExchange): Map<String, String> =
    ShopServer.body(exchange).split('&').filter { it.contains('=') }.associate {
        val (k, v) = it.split('=', limit = 2)
        java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
    }

/** Registers the favourite calls, answering from [data]. */
fun ShopServer.registerProductApi(data: ProductData): ShopServer {
    val shop = data.shop
    // A known sale page of this shop, for the signed-in member; anything else is refused.
    fun favoriteRequest(ex: HttpExchange): Pair<MutableSet<Int>, Int>? {
        val f = form(ex)
        val member = shop.signedInMemberId ?: return null
        val id = f["salePageId"]?.toIntOrNull() ?: return null
        if (f["shopId"]?.toIntOrNull() != shop.shopId || id !in shop.salePages) return null
        return data.favoritesOf(member) to id
    }
    register("/webapi/TraceSalePage/Insert") { ex ->
        val request = favoriteRequest(ex)
        if (request == null) {
            ShopServer.respond(ex, 400, "\"not added\"")
        } else {
            request.first += request.second
            ShopServer.respond(ex, 200, "\"added\"")
        }
    }
    register("/webapi/TraceSalePage/Delete") { ex ->
        val request = favoriteRequest(ex)
        if (request == null || !request.first.remove(request.second)) {
            ShopServer.respond(ex, 404, "\"not a favourite\"")
        } else {
            ShopServer.respond(ex, 200, "\"removed\"")
        }
    }
    return this
}
