package app.ui.click

import com.torlanix.base.config.AppConfigHelper

/** The member's store-delivery orders page of the shop; [orderCode] narrows it to one order. */
object OrderUrlHelper {
    fun getUrl(orderCode: String?): String =
        "https://" + AppConfigHelper.getDomain() + "/V2/TradesOrder/TelriNex" + (orderCode?.let { "?code=$it" } ?: "")
}
