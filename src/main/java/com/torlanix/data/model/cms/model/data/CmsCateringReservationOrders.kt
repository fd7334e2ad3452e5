package com.torlanix.data.model.cms.model.data

import com.google.gson.annotations.SerializedName
import com.torlanix.graphql.api.catering.Android_reservationOrderListQuery

/**
 * A CMS module listing the member's table reservations under [title]; [orders] are filled from
 * the reservation query, none until it answers.
 */
data class CmsCateringReservationOrders(
    @SerializedName("title") val title: String?,
    val orders: List<Android_reservationOrderListQuery.ReservationOrder>?,
)
