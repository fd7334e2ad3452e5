// Stand-in for the shop's restaurant reservations (GraphQL operation Android_reservationOrderList): the signed-in
// member's table reservations, kept per shop in CateringData.
package stubs.server

import java.util.WeakHashMap

/** One table reservation: who booked it, where, when and for how many; status Reserved, Seated or Cancelled. */
class ReservationOrder(val orderCode: String, val memberId: Int, val storeName: String, val reservationTime: String, val partySize: Int, var status: String = "Reserved")

/** The shop's table reservations: member 1 has a table booked. */
class CateringData {
    val orders = mutableListOf(ReservationOrder("R1", 1, "Taipei Main", "2026-12-20 18:30", 4))
}

private val caterings = WeakHashMap<ShopData, CateringData>()

/** The reservations of this shop. */
val ShopData.catering: CateringData get() = synchronized(caterings) { caterings.getOrPut(this) { CateringData() } }

/** The signed-in member's reservations still to come (not seated or cancelled), earliest first; none for a guest. */
internal fun cateringReservationOrders(shop: ShopData): Map<String, Any?> {
    val member = shop.signedInMemberId
    val orders = shop.catering.orders.filter { it.memberId == member && it.status == "Reserved" }.sortedBy { it.reservationTime }
    return mapOf("reservationOrders" to orders.map {
        mapOf("orderCode" to it.orderCode, "storeName" to it.storeName, "reservationTime" to it.reservationTime, "partySize" to it.partySize, "status" to it.status)
    })
}
