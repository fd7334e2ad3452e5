package com.torlanix.data.model.cms.parser

import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsCateringReservationOrders
import com.torlanix.graphql.api.catering.Android_reservationOrderListQuery
import l7.ModuleResponse

/** Reads a reservation module into its row with [orders]; with the feature off the row lists none. */
class CmsCateringReservationOrdersParser(
    private val orders: List<Android_reservationOrderListQuery.ReservationOrder>,
    private val enabled: Boolean,
) {
    fun parse(response: ModuleResponse<*, *>): List<CmsModuleWrapper<*>> {
        val module = response.module.data as? CmsCateringReservationOrders ?: return emptyList()
        return listOf(CmsModuleWrapper(module.copy(orders = if (enabled) orders else emptyList())))
    }
}
