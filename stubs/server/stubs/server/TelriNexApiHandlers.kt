// Stand-in for the order-progress panel's call (webapi/TelriNex/GetOrderProgress): each member's
// ongoing retail-store delivery order as the steps it has gone through, answered newest first.
package stubs.server

import com.google.gson.Gson

class TelriNexStep(val mainMessage: String, val subMessage: String, val status: String, val time: Long = System.currentTimeMillis())

class TelriNexData {
    /** Member id to the steps of their ongoing order, oldest first; no entry, no ongoing order. */
    val orders = mutableMapOf<Int, MutableList<TelriNexStep>>()
}

private val gson = Gson()

fun ShopServer.registerTelriNexApi(data: TelriNexData): ShopServer = register("/webapi/TelriNex/GetOrderProgress") { ex ->
    val steps = ShopServer.query(ex)["memberId"]?.toIntOrNull()?.let { data.orders[it] }.orEmpty()
    val list = steps.reversed().map { mapOf("MainMessage" to it.mainMessage, "SubMessage" to it.subMessage, "Time" to it.time, "Status" to it.status) }
    ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to "API0001", "Message" to "", "Data" to list)))
}
