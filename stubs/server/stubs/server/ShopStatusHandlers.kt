// Stand-in for the shop's status call, which the app makes at each start: whether the shop is
// closed, the app's latest version and its package, whether its contract includes the CRM, an alert that the shop answers it with (a
// return code the app shows whichever page asked), and members whose session the shop ended
// (HTTP 401); and for the popup ad that the main screen shows once it starts.
package stubs.server

import com.google.gson.Gson

/** What the shop's status answers. */
class ShopStatusData(val shop: ShopData) {
    var closed = false
    var latestAppVersion = "1.0.0"
    var appPackageName = "com.torlanix.shop"
    /** Whether the shop's contract includes the CRM. */
    var crmEnabled = false
    /** The alert's code (101 announcement, 103 closed with the announcement, 105 closing, 201 notice) and message. */
    var alert: Pair<Int, String>? = null
    /** Members whose session the shop ended, with the reason it gives. */
    val endedSessions = mutableMapOf<Int, String>()
    /** The popup ad: its timer type ("Manual", "CountDown"), size, seconds and image; null: none. */
    var popupAd: Map<String, Any>? = null
}

private val gson = Gson()

fun ShopServer.registerShopStatusApi(data: ShopStatusData): ShopServer {
    register("/webapi/Shop/GetShopStatus") { ex ->
        val q = ShopServer.query(ex)
        val alert = data.alert
        val ended = data.shop.signedInMemberId?.let { data.endedSessions[it] }
        when {
            ended != null -> ShopServer.respond(ex, 401, gson.toJson(mapOf("ReturnCode" to "API0002", "Message" to ended, "Data" to null)))
            q["shopId"]?.toInt() != data.shop.shopId -> ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to "API0002", "Message" to "shop not found", "Data" to null)))
            alert != null -> ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to "API%04d".format(alert.first), "Message" to alert.second, "Data" to null)))
            else -> ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to "API0001", "Message" to "", "Data" to mapOf(
                "IsClosed" to data.closed, "LatestAppVersion" to data.latestAppVersion, "AppPackageName" to data.appPackageName, "IsCrmEnabled" to data.crmEnabled,
            ))))
        }
    }
    register("/webapi/Shop/GetPopupAd") { ex ->
        val ad = data.popupAd
        ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to if (ad == null) "API0002" else "API0001", "Message" to "", "Data" to ad)))
    }
    return this
}
