// Stand-in for the shop's checkout (shopping-cart) API: the offline payment declaration that a
// shop sets up for each payment type, kept in CheckoutData and read by the requests.
package stubs.server

import com.google.gson.Gson

/** One row of a payment declaration: Text, Image (a host path) or Note. */
class PaymentRow(val type: String, val title: String, val value: String)

class CheckoutData {
    var shopId = 1

    /** The declaration rows of each payment type, in order. */
    val paymentInfo = mutableMapOf(
        "CustomOfflinePayment" to mutableListOf(
            PaymentRow("Text", "Bank", "Torlanix Bank 012"),
            PaymentRow("Image", "QR code", "img.example/pay.png"),
            PaymentRow("Note", "Note", "Pay within 3 days"),
        ),
    )
}

private val gson = Gson()

fun ShopServer.registerCheckoutApi(data: CheckoutData = CheckoutData()): ShopServer {
    register("/webapi/ShoppingCart/GetPaymentInfo") { ex ->
        val q = ShopServer.query(ex)
        val rows = data.paymentInfo[q["type"]]
        val body = if (q["shopId"]?.toIntOrNull() != data.shopId || rows == null) {
            mapOf("ReturnCode" to "API0002", "Message" to "no payment info", "Data" to emptyList<Any>())
        } else {
            mapOf("ReturnCode" to "API0001", "Message" to "", "Data" to rows.map { mapOf("Type" to it.type, "Title" to it.title, "Value" to it.value) })
        }
        ShopServer.respond(ex, 200, gson.toJson(body))
    }
    return this
}
