// Stand-in for the shop's referee list and binding: the employees who can be chosen, each at a
// store with its position, and which referee each device (guid) has bound.
package stubs.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange

class Referee(val id: Int, val locationName: String, val name: String, val lat: Double, val lng: Double)

/** The shop's referees and the binding of each device guid to a referee id. */
class RefereeData(val shop: ShopData) {
    val referees = mutableListOf(Referee(1, "Taipei Main", "Amy", 25.04, 121.56), Referee(2, "Kaohsiung", "Ben", 22.63, 120.30))
    val bindings = mutableMapOf<String, Int>()
}

private val gson = Gson()

private fun answer(exchange: HttpExchange, code: String, message: String, data: Any?) =
    ShopServer.respond(exchange, 200, gson.toJson(mapOf("ReturnCode" to code, "Message" to message, "Data" to data)))

private fun form(exchange: HttpExchange): Map<String, String> =
    ShopServer.body(exchange).split('&').filter { it.contains('=') }.associate {
        val (k, v) = it.split('=', limit = 2)
        java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
    }

/** Registers the referee list and binding calls, answering from [data]. */
fun ShopServer.registerRefereeApi(data: RefereeData): ShopServer {
    register("/webapi/Referee/GetLocationRefereeList") { ex ->
        val q = ShopServer.query(ex)
        val lat = q["lat"]?.toDoubleOrNull()
        val lng = q["lng"]?.toDoubleOrNull()
        // With a position, the nearest store first.
        val list = if (lat == null || lng == null) data.referees else data.referees.sortedBy { (it.lat - lat) * (it.lat - lat) + (it.lng - lng) * (it.lng - lng) }
        if (q["shopId"]?.toInt() != data.shop.shopId) answer(ex, "API0002", "unknown shop", null)
        else answer(ex, "API0001", "", list.map { mapOf("RefereeId" to it.id, "LocationName" to it.locationName, "Name" to it.name) })
    }
    register("/webapi/Referee/InsertAppReferee") { ex ->
        val f = form(ex)
        // A referrer binding link names the employee (refereeId 0); a device bound before keeps its referee.
        val id = f["refereeId"]?.toInt()?.takeIf { it != 0 } ?: f["employeeId"]?.toIntOrNull()
        val referee = data.referees.firstOrNull { it.id == id }
        val guid = f["guid"]
        val bound = data.referees.firstOrNull { it.id == data.bindings[guid] }
        when {
            f["shopId"]?.toInt() != data.shop.shopId || referee == null -> answer(ex, "API0002", "unknown referee", null)
            guid.isNullOrEmpty() -> answer(ex, "API0002", "no device id", null)
            bound != null && bound != referee -> answer(ex, "API0001", "", mapOf("LocationName" to bound.locationName, "Name" to bound.name, "IsBindingSuccess" to false))
            else -> {
                data.bindings[guid] = referee.id
                answer(ex, "API0001", "", mapOf("LocationName" to referee.locationName, "Name" to referee.name, "IsBindingSuccess" to true))
            }
        }
    }
    return this
}
