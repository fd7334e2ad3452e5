// Stand-in for the server-driven UI design API: the shop domains it knows, with their init config,
// mapping script, routing map, pages (selected by id, route or tag) and components (by id), kept in
// DesignApiState, which tests read and change. Unknown domains, pages and components answer 404.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class DesignApiState(val domain: String = "shop.test") {
    /** Init config by shop domain. */
    val initConfigs = mutableMapOf(domain to obj("""{
        "theme": {"preload": ["cartCount"], "globalVar": {"currency": "TWD"},
                  "scaffold": {"bottomSheet": {"type": "pageTag", "id": "sheet-cart"}, "toast": {"type": "pageTag", "id": "toast-added"}}},
        "workspace": {"_id": "ws1", "domain": ["$domain"]},
        "deps": {"cartCount": {"id": "cartCount", "channel": "cart", "event": "CART_COUNT", "dataPath": "cart"}}}"""))
    val script = mutableMapOf("cartCount" to "count")
    /** Routing map: path -> page id (and tag). */
    val routes = linkedMapOf(
        "/shop" to obj("""{"pageId": "shop"}"""),
        "/" to obj("""{"pageId": "home"}"""),
    )
    /** Page configs by page id; "page.tags" lists the tags a page is found by. */
    val pages = mutableMapOf(
        "home" to obj("""{"channelName": "home", "targetId": "home",
            "page": {"id": "home", "tags": [], "component": {"banner": {"id": "banner"}}},
            "deps": {"banner": {"id": "banner", "templateId": "t1", "channelName": "banner"},
                     "t1": {"id": "t1", "content": {"areaTemplate": [["main"]], "area": {"main": {"content": "root"}},
                         "root": {"elementRef": "Column", "id": "root", "children": [{"elementRef": "Text", "id": "title"}]},
                         "data": {"title": {"elementType": "Text", "text": "Hi"}}, "child": {"componentId": "productList"}}}}}"""),
        "promo" to obj("""{"page": {"id": "promo", "tags": ["dialog-promo"], "component": {}}}"""),
        "sheet" to obj("""{"page": {"id": "sheet", "tags": ["sheet-cart"], "component": {}}}"""),
        "toast" to obj("""{"page": {"id": "toast", "tags": ["toast-added"], "component": {}}}"""),
    )
    val components = mutableMapOf(
        "productList" to obj("""{"component": {"id": "productList", "templateId": "t2"},
            "related": {"t2": {"id": "t2", "content": {"list": {"items": []}}}}}"""),
    )
    /** Paths asked for, in order. */
    val requests = mutableListOf<String>()

    fun pageByTag(tag: String) = pages.values.firstOrNull { page ->
        page["page"]?.jsonObject?.get("tags")?.jsonArray?.any { it.jsonPrimitive.content == tag } == true
    }

    companion object {
        fun obj(text: String): JsonObject = Json.parseToJsonElement(text).jsonObject
    }
}

fun ShopServer.registerDesignApi(design: DesignApiState = DesignApiState()): ShopServer {
    fun serve(prefix: String, find: (Map<String, String>) -> JsonElement?) = register(prefix) { exchange: HttpExchange ->
        val query = ShopServer.query(exchange)
        design.requests += exchange.requestURI.path
        val found = if (query["domain"] in design.initConfigs.keys || query["domain"] == design.domain) find(query) else null
        if (found == null) ShopServer.respond(exchange, 404, """{"error":"not found"}""")
        else ShopServer.respond(exchange, 200, found.toString())
    }
    serve("/init-config") { design.initConfigs[it["domain"]] }
    serve("/jmespath-script") { JsonObject(design.script.mapValues { JsonPrimitive(it.value) }) }
    serve("/routing-map") { JsonObject(design.routes) }
    serve("/page-tag") { q -> design.pageByTag(q["tag"].orEmpty()) }
    serve("/page") { q -> design.pages[q["pageId"]] }
    serve("/route") { q -> design.routes[q["path"]]?.get("pageId")?.jsonPrimitive?.content?.let { design.pages[it] } }
    serve("/component") { q -> design.components[q["componentId"]] }
    return this
}
