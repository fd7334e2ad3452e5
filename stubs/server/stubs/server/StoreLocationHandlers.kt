// Stand-in for the shop's store locations (webapi/LocationV2): ShopData's stores with where they are,
// and their introduction pages on this server's file storage (/store-intro/).
package stubs.server

import com.google.gson.GsonBuilder

/** Where each of the shop's stores is, and its introduction: a text, or a page kept here. */
class StoreLocationData(val shop: ShopData) {
    class Place(var address: String, var latitude: Double?, var longitude: Double?, var introduction: String?)

    val places = mutableMapOf(
        1 to Place("No. 1, Zhongxiao E. Rd, Taipei", 25.0418, 121.5436, "Open every day"),
        2 to Place("No. 2, Songren Rd, Taipei", 25.0375, 121.5677, null),
    )

    /** Introduction pages by store id. */
    val pages = mutableMapOf(1 to "<h1>Taipei Main</h1><p>Tea tasting on Fridays</p>")
}

private val gson = GsonBuilder().serializeNulls().create()

private fun answer(ex: com.sun.net.httpserver.HttpExchange, code: String, data: Any?) =
    ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to code, "Message" to "", "Data" to data)))

fun ShopServer.registerStoreLocationApi(data: StoreLocationData): ShopServer {
    fun json(store: Store): Map<String, Any?> {
        val place = data.places[store.id]
        return mapOf(
            "Id" to store.id, "Name" to store.name, "Address" to place?.address,
            "Latitude" to place?.latitude, "Longitude" to place?.longitude, "Introduction" to place?.introduction,
            "IntroductionMulHtmlUrl" to if (store.id in data.pages) "$baseUrl/store-intro/${store.id}.html" else null,
        )
    }
    register("/webapi/LocationV2/GetLocationList") { ex ->
        if (ShopServer.query(ex)["shopId"]?.toInt() != data.shop.shopId) return@register answer(ex, "API0002", null)
        answer(ex, "API0001", data.shop.stores.map(::json))
    }
    register("/webapi/LocationV2/GetLocationDetail") { ex ->
        val q = ShopServer.query(ex)
        val store = data.shop.stores.firstOrNull { it.id == q["locationId"]?.toInt() }
        if (q["shopId"]?.toInt() != data.shop.shopId || store == null) answer(ex, "API0002", null) else answer(ex, "API0001", json(store))
    }
    register("/store-intro/") { ex ->
        val page = data.pages[ex.requestURI.path.removePrefix("/store-intro/").removeSuffix(".html").toIntOrNull()]
        if (page == null) ShopServer.respond(ex, 404, "") else ShopServer.respond(ex, 200, page)
    }
    return this
}
