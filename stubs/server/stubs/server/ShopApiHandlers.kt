// Stand-in for the shop's web, CDN and FTS REST APIs (the calls of api.coroutines and the cart):
// it answers from ShopData, a small in-memory shop that the requests read and change. ShopTls
// puts the https front that the app's clients speak before a ShopServer.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.security.KeyStore
import java.util.Base64
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class Member(val id: Int, var name: String, val cellPhone: String, val token: String) {
    var photoUrl: String? = null
    var carrierCode: String? = null
    var refereeCode: String? = null
    var pxPayStatus = "NotApplied"
    /** Whether the member has joined the VIP membership. */
    var isVip = false
    var birthday: String? = null
    /** The LINE account bound to the member, by the code LINE's login gave. */
    var lineAccount: String? = null
    val cards = mutableListOf<Pair<String, String>>()
    val purchasedSalePageIds = mutableListOf<Int>()
    val rewards = mutableListOf<Reward>()
}

class Reward(val id: Int, val point: Int, val description: String, val orderId: String? = null)

class Sku(val id: Long, var stock: Int) {
    /** Its option values by option name (colour, size, ...). */
    var properties = mapOf<String, String>()
}

class SalePage(val id: Int, val title: String, val price: Double, val categoryId: Int, val skus: List<Sku>) {
    var tags = listOf<String>()
    var specChart: Pair<String, List<List<String>>>? = null
    /** How it can be paid (pay type to its instalment counts), shipped (type to fee), and its gifts. */
    var payTypes = mapOf("CreditCard" to listOf<String>())
    var shippingFees = mapOf("Home" to 60.0)
    var gifts = listOf<String>()
    /** Bank to the instalment counts it offers; the promotion price of its SKUs; its page's layout templates. */
    var bankInstallments = mapOf<String, List<String>>()
    var promotionPrice: Double? = null
    var layoutTemplates = listOf<String>()
    /** How the spec chart was measured, shown beside it. */
    var specChartNote = ""
}

class Store(val id: Int, val name: String, val cityId: Long, val areaId: Int, val description: String, val stock: MutableMap<Long, Int>)

class Order(val id: String, val cartId: String, val memberId: Int, val salePageIds: List<Int>) {
    var paymentUrl: String? = null
}

class Category(val id: Int, val name: String, val parentId: Int?)

class Work(val id: String, val title: String, val tags: List<String>, val boardId: Int, val contents: List<Pair<String, String>>, val salePageIds: List<Int>)

class CartLine(val salePageId: Int, val skuId: Long, var qty: Int)

/** The shop: settings, products with SKUs and stock, members, stores, orders, cart, videos. */
class ShopData {
    var shopId = 1
    var memberCardName = "Torlanix Card"
    var forgottenCardEnabled = true
    var removePhotoEnabled = true
    var announcement = "Closed for stocktaking on Monday"
    var announcementEnabled = true
    /** The device's push profiles: notify type to switch. */
    val pushProfiles = linkedMapOf("CyteRo" to false, "TelriNex" to false)
    /** The member whose session token the request being answered carries; null when it carries none that is known. */
    val signedInMemberId: Int? get() = ShopServer.sessionToken()?.let { token -> members.values.firstOrNull { it.token == token }?.id }
    val members = mutableMapOf<Int, Member>()
    val salePages = mutableMapOf<Int, SalePage>()
    val stores = mutableListOf<Store>()
    val orders = mutableMapOf<String, Order>()
    val cart = mutableListOf<CartLine>()
    val activities = mutableMapOf<Int, Pair<String, String>>()
    /** When each activity ends. */
    val activityEnds = mutableMapOf<Int, String>()
    val promotions = mutableMapOf<String, List<Int>>()
    val videos = mutableListOf<Triple<Int, String, String>>()
    val categories = mutableListOf(Category(1, "Tea", null), Category(2, "Cups", null), Category(3, "Green tea", 1))
    val coupons = mutableMapOf(11 to "NT$50 off", 12 to "Free shipping")
    val customLinks = mutableListOf(Triple("Help", "FAQ", "https://help.example/faq"))
    val boards = mutableMapOf(1 to "Tea time")
    val boardContents = mutableMapOf(1 to listOf("text" to "What our staff drink"))
    val works = mutableListOf(
        Work("1", "Morning tea", listOf("tea", "morning"), 1, listOf("text" to "Green tea at 80C"), listOf(101)),
        Work("2", "Cup care", listOf("cup"), 1, listOf("text" to "Wash by hand"), listOf(103)),
    )
    val customUiPages = mutableMapOf("Home" to listOf("Banner", "Products"), "Member" to listOf("Card"))
    val translates = mutableMapOf("Products" to "Our products")
    val remoteConfig = mutableMapOf("appProxyLogger" to listOf("api"), "monitorApiResponseTimeConfig" to listOf("3000"), "searchConfig" to listOf("hot:tea"))
    val sessionCheckItems = mutableMapOf("token" to 600)
    val persistedQueries = mutableSetOf<String>()
    val recommendationSources = mutableListOf(mapOf("sourceType" to "jooii", "recommendationMaxCount" to 10, "sourceId" to "i2i", "provider" to "Jooii"))
    var recommendationEnabled = true
    /** Page ("tagCategory", "productPage") to placement ("recommendationA"/"B") to its setting. */
    val recommendationPlacements = mutableMapOf(
        "tagCategory" to mutableMapOf<String, Map<String, Any>>(
            "recommendationA" to mapOf("isEnable" to true, "sourceType" to "jooii", "additionalInfo" to mapOf("embeddedFirstRow" to 2, "embeddedInterval" to 4)),
            "recommendationB" to mapOf("isEnable" to false, "sourceType" to "jooii"),
        ),
        "productPage" to mutableMapOf<String, Map<String, Any>>(
            "recommendationA" to mapOf("isEnable" to true, "sourceType" to "jooii"),
            "recommendationB" to mapOf("isEnable" to true, "sourceType" to "jooii"),
        ),
    )

    init {
        salePages[101] = SalePage(101, "Green Tea", 35.0, 1, listOf(Sku(1001, 5)))
        salePages[102] = SalePage(102, "Oolong Tea", 40.0, 1, listOf(Sku(1002, 0)))
        salePages[104] = SalePage(104, "Sencha", 50.0, 3, listOf(Sku(1005, 9)))
        salePages[103] = SalePage(103, "Tea Cup", 120.0, 2, listOf(Sku(1003, 3), Sku(1004, 1)))
        salePages[101]!!.tags = listOf("new")
        salePages[101]!!.apply {
            payTypes = mapOf("CreditCard" to listOf("3", "6"), "ATM" to emptyList())
            shippingFees = mapOf("Home" to 0.0, "Store" to 0.0)
            gifts = listOf("Coaster")
            bankInstallments = mapOf("Tea Bank" to listOf("12"))
            promotionPrice = 30.0
            layoutTemplates = listOf("SpecChart", "StoreStock")
            skus[0].properties = mapOf("Size" to "100g")
        }
        salePages[101]!!.specChart = "Sizes" to listOf(listOf("Size", "ml"), listOf("S", "350"), listOf("L", "700"))
        salePages[101]!!.specChartNote = "Measured flat"
        members[1] = Member(1, "Lin", "0912345678", "token-1").apply {
            cards += "C001" to memberCardName
            purchasedSalePageIds += listOf(101, 103)
            rewards += Reward(1, 100, "Welcome points")
            rewards += Reward(2, -30, "Used on order T1", "T1")
        }
        stores += Store(1, "Taipei Main", 100, 1, "Open 10-22", mutableMapOf(1001L to 2, 1003L to 1))
        stores += Store(2, "Taipei East", 100, 2, "Open 11-21", mutableMapOf(1001L to 4))
        activities[7] = "Spring Sale" to "10% off tea"
        activityEnds[7] = "2099-12-31T23:59:59"
        promotions["G1"] = listOf(101, 102)
        productCards.regularOrders[104] = listOf(7, 14)
        orders["T1"] = Order("T1", "cart-1", 1, listOf(101, 103))
        videos += Triple(1, "Brewing tea", "https://videos.example/1.mp4")
        videos += Triple(2, "Choosing a cup", "https://videos.example/2.mp4")
    }
}

private val gson = Gson()

private fun ok(exchange: HttpExchange, data: Any?, code: String = "API0001") =
    ShopServer.respond(exchange, 200, gson.toJson(mapOf("ReturnCode" to code, "Message" to "", "Data" to data)))

private fun fail(exchange: HttpExchange, code: String, message: String) =
    ShopServer.respond(exchange, 200, gson.toJson(mapOf("ReturnCode" to code, "Message" to message, "Data" to null)))

private fun json(exchange: HttpExchange): JsonObject = JsonParser.parseString(ShopServer.body(exchange)).asJsonObject

private fun form(exchange: HttpExchange): Map<String, String> =
    ShopServer.body(exchange).split('&').filter { it.contains('=') }.associate {
        val (k, v) = it.split('=', limit = 2)
        java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
    }

private fun salePageJson(page: SalePage) = mapOf("SalePageId" to page.id, "Title" to page.title, "Price" to page.price)

/** The member [id] when the call's session is theirs; a refusal otherwise. */
private fun memberOr404(exchange: HttpExchange, shop: ShopData, id: Int?): Member? =
    shop.members[id]?.takeIf { it.id == shop.signedInMemberId }.also { if (it == null) fail(exchange, "API0002", "member not found") }

/** Registers the web, CDN, FTS and cart APIs, answering from [shop]. */
fun ShopServer.registerShopApi(shop: ShopData = ShopData()): ShopServer {
    register("/webapi/Activity/GetActivityDetail") { ex ->
        val q = ShopServer.query(ex)
        val activity = shop.activities[q["activityId"]?.toInt()]
        if (activity == null || q["shopId"]?.toInt() != shop.shopId) fail(ex, "API0002", "activity not found")
        else ok(ex, mapOf("ActivityId" to q["activityId"]!!.toInt(), "Title" to activity.first, "Description" to activity.second, "EndDateTime" to shop.activityEnds[q["activityId"]!!.toInt()]))
    }
    register("/webapi/Shop/GetAnnouncement") { ex ->
        if (ShopServer.query(ex)["shopId"]?.toInt() != shop.shopId) fail(ex, "API0002", "shop not found")
        else ok(ex, mapOf("Message" to shop.announcement, "IsEnabled" to shop.announcementEnabled))
    }
    register("/webapi/Notify/GetAPPPushProfile") { ex ->
        if (ShopServer.query(ex)["shopId"]?.toInt() != shop.shopId) fail(ex, "API0002", "shop not found")
        else ok(ex, mapOf("APPPushProfileList" to shop.pushProfiles.map { (type, on) -> mapOf("Type" to type, "SwitchValue" to on) }))
    }
    register("/webapi/Notify/UpdateAPPPushProfile") { ex ->
        val profiles = json(ex)["Data"].asJsonObject["APPPushProfileList"].asJsonArray.map { it.asJsonObject }
        if (profiles.any { it["Type"].asString !in shop.pushProfiles }) fail(ex, "API0002", "unknown push profile")
        else {
            profiles.forEach { shop.pushProfiles[it["Type"].asString] = it["SwitchValue"].asBoolean }
            ok(ex, true)
        }
    }
    register("/webapi/MemberCard/GetForgottenMembershipCards") { ex ->
        val phone = json(ex)["CellPhone"].asString
        ok(ex, mapOf("CardList" to shop.members.values.filter { it.cellPhone == phone }.flatMap { m -> m.cards.map { mapOf("CardCode" to it.first, "CardName" to it.second) } }))
    }
    register("/webapi/Referee/IsHasReferee") { ex ->
        val member = shop.members.values.firstOrNull { it.cellPhone == ShopServer.query(ex)["account"] }
        if (member == null) fail(ex, "API0002", "account not found") else ok(ex, member.refereeCode != null)
    }
    register("/webapi/Member/GetLatestPurchasedList") { ex ->
        val q = ShopServer.query(ex)
        val member = memberOr404(ex, shop, q["memberId"]?.toInt()) ?: return@register
        val pages = member.purchasedSalePageIds.reversed().mapNotNull { shop.salePages[it] }
        ok(ex, mapOf("TotalCount" to pages.size, "SalePageList" to pages.drop(q["pageIndex"]!!.toInt() * 10).take(10).map(::salePageJson)))
    }
    register("/webapi/Promotion/GetMatchedCartTelreMex") { ex ->
        val q = ShopServer.query(ex)
        val group = shop.promotions[q["cartCommGroupId"]]
        if (group == null || q["salePageId"]!!.toInt() !in group) fail(ex, "API0002", "sale page is not in this promotion")
        else ok(ex, shop.cart.map { it.salePageId }.distinct().filter { it in group }.mapNotNull { shop.salePages[it] }.map(::salePageJson))
    }
    register("/webapi/MelnoLor/RequestPaymentUrl") { ex ->
        val order = shop.orders[json(ex)["OrderId"].asString]
        if (order == null) fail(ex, "API0003", "order not found")
        else ok(ex, mapOf("PaymentUrl" to "https://${ex.requestHeaders.getFirst("X-Forwarded-Host") ?: ex.requestHeaders.getFirst("Host")}/pay/${order.id}".also { order.paymentUrl = it }))
    }
    register("/webapi/MemberCard/IsForgottenEnable") { ex ->
        memberOr404(ex, shop, ShopServer.query(ex)["memberId"]?.toInt())?.let { ok(ex, shop.forgottenCardEnabled) }
    }
    register("/webapi/MemberCard/GetMeta") { ex ->
        val member = memberOr404(ex, shop, shop.signedInMemberId) ?: return@register
        ok(ex, mapOf("CardName" to shop.memberCardName, "CardLevel" to if (member.rewards.sumOf { it.point } >= 1000) 2 else 1))
    }
    register("/webapi/MemberCard/GetOperationSettings") { ex ->
        ok(ex, mapOf("IsForgottenCardEnabled" to shop.forgottenCardEnabled, "IsRemovePhotoEnabled" to shop.removePhotoEnabled))
    }
    register("/webapi/Member/GetMemberInfo") { ex ->
        val m = memberOr404(ex, shop, ShopServer.query(ex)["memberId"]?.toInt()) ?: return@register
        ok(ex, mapOf("MemberId" to m.id, "Name" to m.name, "CellPhone" to m.cellPhone, "PhotoUrl" to m.photoUrl, "RefereeCode" to m.refereeCode))
    }
    register("/webapi/PxPayPlus/GetUpgradeStatus") { ex ->
        val m = memberOr404(ex, shop, ShopServer.query(ex)["memberId"]?.toInt()) ?: return@register
        ok(ex, mapOf("MemberId" to m.id, "Status" to m.pxPayStatus))
    }
    register("/webapi/Member/RemoveMemberPhoto") { ex ->
        val m = memberOr404(ex, shop, shop.signedInMemberId) ?: return@register
        if (!shop.removePhotoEnabled) return@register fail(ex, "API0004", "removing photos is off")
        ok(ex, (m.photoUrl != null).also { m.photoUrl = null })
    }
    register("/webapi/RewardPoint/GetDetail") { ex ->
        val id = ShopServer.query(ex)["rewardId"]!!.toInt()
        val reward = shop.members.values.flatMap { it.rewards }.firstOrNull { it.id == id }
        if (reward == null) fail(ex, "API0002", "reward not found")
        else ok(ex, mapOf("RewardId" to reward.id, "Point" to reward.point, "Description" to reward.description))
    }
    register("/webapi/RewardPoint/GetList") { ex ->
        val m = memberOr404(ex, shop, ShopServer.query(ex)["memberId"]?.toInt()) ?: return@register
        ok(ex, mapOf("TotalPoint" to m.rewards.sumOf { it.point }, "List" to m.rewards.map { mapOf("RewardId" to it.id, "Point" to it.point, "Description" to it.description) }))
    }
    register("/webapi/Video/GetDetail") { ex ->
        val video = shop.videos.firstOrNull { it.first == ShopServer.query(ex)["videoId"]!!.toInt() }
        if (video == null) ShopServer.respond(ex, 404, """{"Message":"video not found"}""")
        else ShopServer.respond(ex, 200, gson.toJson(mapOf("VideoId" to video.first, "Title" to video.second, "VideoUrl" to video.third)))
    }
    register("/webapi/Video/GetList") { ex ->
        val q = ShopServer.query(ex)
        val size = q["pageSize"]!!.toInt()
        val page = shop.videos.drop(q["pageIndex"]!!.toInt() * size).take(size)
        ShopServer.respond(ex, 200, gson.toJson(mapOf("TotalCount" to shop.videos.size, "VideoList" to page.map { mapOf("VideoId" to it.first, "Title" to it.second, "VideoUrl" to it.third) })))
    }
    register("/webapi/Member/GetVIPMemberHashInfo") { ex ->
        val m = shop.members[ShopServer.query(ex)["memberId"]!!.toInt()]
        if (m == null) return@register ShopServer.respond(ex, 404, """{"Message":"member not found"}""")
        ShopServer.respond(ex, 200, gson.toJson(mapOf("MemberId" to m.id, "HashCode" to memberHash(shop, m))))
    }
    register("/webapi/Member/InsertOrUpdateCarrierCode") { ex ->
        val f = form(ex)
        val m = memberOr404(ex, shop, shop.signedInMemberId) ?: return@register
        val code = f["carrierCode"].orEmpty()
        // A mobile barcode carrier: a slash and seven of 0-9, A-Z, '.', '+', '-'.
        if (!Regex("/[0-9A-Z.+-]{7}").matches(code)) return@register fail(ex, "API0005", "invalid carrier code")
        m.carrierCode = code
        ok(ex, code)
    }
    register("/cdn/Promotion/GetPromotionEngineSalePageList") { ex ->
        val q = ShopServer.query(ex)
        var pages = shop.salePages.values.filter { q["categoryId"] == "0" || it.categoryId == q["categoryId"]?.toInt() }
            .filter { it.title.contains(q["keyword"].orEmpty(), ignoreCase = true) }
            .filter { page -> q["tag"].isNullOrEmpty() || q["tag"]!!.split(",").any { it in page.tags } }
        pages = when (q["sortType"]) { "1" -> pages.sortedBy { it.price }; "2" -> pages.sortedByDescending { it.price }; else -> pages.sortedBy { it.id } }
        val size = q["pageSize"]!!.toInt()
        ok(ex, mapOf("TotalCount" to pages.size, "SalePageList" to pages.drop(q["pageIndex"]!!.toInt() * size).take(size).map(::salePageJson)))
    }
    register("/cdn/StoreStock/GetByCity") { ex ->
        val q = ShopServer.query(ex)
        ok(ex, mapOf("StoreList" to shop.stores.filter { it.cityId == q["cityId"]!!.toLong() && (q["areaId"] == "0" || it.areaId == q["areaId"]!!.toInt()) }
            .map { mapOf("StoreId" to it.id, "StoreName" to it.name, "Stock" to it.stock.values.sum(), "SkuStock" to it.stock.mapKeys { (sku, _) -> sku.toString() }) }))
    }
    register("/cdn/StoreStock/GetDescription") { ex ->
        val store = shop.stores.firstOrNull { it.id == ShopServer.query(ex)["storeId"]!!.toInt() }
        if (store == null) fail(ex, "API0002", "store not found") else ok(ex, mapOf("StoreId" to store.id, "Description" to store.description))
    }
    register("/fts/jooii/recommend/") { ex ->
        val q = ShopServer.query(ex)
        val body = json(ex)
        val pages = when (ex.requestURI.path.substringAfterLast('/')) {
            "i2i" -> body["salePageIds"].asJsonArray.map { it.asInt }.let { ids ->
                val categories = ids.mapNotNull { shop.salePages[it]?.categoryId }
                shop.salePages.values.filter { it.categoryId in categories && it.id !in ids }
            }
            "p2i" -> body["viewedSalePageIds"].asJsonArray.map { it.asInt }.let { ids -> shop.salePages.values.filter { it.id !in ids } }
            // "w2i": the pages whose title holds any word of the keyword.
            else -> body["keyword"].asString.split(' ').filter { it.isNotBlank() }.let { words -> shop.salePages.values.filter { p -> words.any { p.title.contains(it, ignoreCase = true) } } }
        }
        ShopServer.respond(ex, 200, gson.toJson(mapOf("products" to pages.take(q["pageSize"]!!.toInt()).map { mapOf("salePageId" to it.id, "title" to it.title) })))
    }
    register("/fts/recommendation/config") { ex ->
        if (ShopServer.query(ex)["storeId"]?.toInt() != shop.shopId) fail(ex, "API0002", "store not found")
        else ok(ex, mapOf("productInfos" to shop.recommendationSources, "isEnable" to shop.recommendationEnabled,
            "page" to shop.recommendationPlacements.mapValues { mapOf("placement" to it.value) }))
    }
    register("/fts/specchart") { ex ->
        val page = shop.salePages[ShopServer.query(ex)["productId"]?.toInt()]
        val chart = page?.specChart
        if (chart == null) fail(ex, "API0002", "no spec chart")
        else ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to "API0001", "Message" to page.specChartNote, "Data" to mapOf("Title" to chart.first, "Rows" to chart.second))))
    }
    register("/webapi/ShoppingCartV4/AddToShoppingCart") { ex ->
        val body = json(ex)
        val sku = shop.salePages[body["SalePageId"].asInt]?.skus?.firstOrNull { it.id == body["SaleProductSKUId"].asLong }
        val qty = body["Qty"].asInt
        val inCart = shop.cart.filter { it.skuId == sku?.id }.sumOf { it.qty }
        when {
            sku == null -> fail(ex, "API5103", "product not found")
            sku.stock < inCart + qty -> fail(ex, "API5102", "out of stock")
            else -> {
                shop.cart.firstOrNull { it.skuId == sku.id }?.let { it.qty += qty }
                    ?: shop.cart.add(CartLine(body["SalePageId"].asInt, sku.id, qty))
                // A negative Qty takes that many out (the cart's edits); a line with none left goes.
                shop.cart.removeAll { it.qty <= 0 }
                ok(ex, mapOf("Count" to shop.cart.sumOf { it.qty }), code = "API5101")
            }
        }
    }
    return this
}

/**
 * The https front of a ShopServer on 127.0.0.1, with a self-signed certificate for 127.0.0.1 made
 * by the JDK's keytool. [certificatePem] is the file the app trusts (setting torlanix.trustedCert).
 */
class ShopTls(private val target: ShopServer) {
    private val dir = File.createTempFile("shop-tls", "").apply { delete(); mkdirs() }
    val certificatePem = File(dir, "shop.pem")
    private val server: HttpsServer

    init {
        val keyStoreFile = File(dir, "shop.p12")
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "shop", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
            "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-keystore", keyStoreFile.path,
            "-storetype", "PKCS12", "-storepass", "changeit", "-keypass", "changeit",
        ).redirectErrorStream(true).start()
        check(process.waitFor(60, TimeUnit.SECONDS) && process.exitValue() == 0) { process.inputStream.reader().readText() }
        val keyStore = KeyStore.getInstance("PKCS12").apply { keyStoreFile.inputStream().use { load(it, "changeit".toCharArray()) } }
        certificatePem.writeText(
            "-----BEGIN CERTIFICATE-----\n" +
                Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(keyStore.getCertificate("shop").encoded) +
                "\n-----END CERTIFICATE-----\n",
        )
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore, "changeit".toCharArray()) }.keyManagers
        val sslContext = SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
        server = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.httpsConfigurator = HttpsConfigurator(sslContext)
        server.createContext("/") { ex -> ex.use { forward(it) } }
    }

    /** host:port of the front, as the domain setting takes it. */
    val host: String get() = "127.0.0.1:${server.address.port}"

    fun start(): ShopTls = apply { server.start() }

    fun stop() = server.stop(0)

    private fun forward(ex: HttpExchange) {
        val connection = URL(target.baseUrl + ex.requestURI.toString()).openConnection() as HttpURLConnection
        connection.requestMethod = ex.requestMethod
        ex.requestHeaders.forEach { (name, values) -> if (name != null) values.forEach { connection.addRequestProperty(name, it) } }
        connection.setRequestProperty("X-Forwarded-Host", ex.requestHeaders.getFirst("Host"))
        val body = ex.requestBody.readBytes()
        if (body.isNotEmpty()) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body) }
        }
        val status = connection.responseCode
        val answer = (if (status >= 400) connection.errorStream else connection.inputStream)?.use { it.readBytes() } ?: ByteArray(0)
        connection.headerFields.forEach { (name, values) -> if (name != null && !name.equals("Transfer-encoding", true) && !name.equals("Content-length", true)) values.forEach { ex.responseHeaders.add(name, it) } }
        ex.sendResponseHeaders(status, if (answer.isEmpty()) -1 else answer.size.toLong())
        ex.responseBody.write(answer)
    }
}
