package weburl

import com.torlanix.base.config.AppConfigHelper

/** Addresses of the shop's own web pages. */
object AppConfig {
    /** The member's trades history page, opened from source, listing trades of type. */
    @JvmStatic
    fun getTradesHistoryUrl(source: String, type: String): String =
        "https://${AppConfigHelper.getDomain()}/V2/TradesOrder/TradesOrderList?source=$source&type=$type"
}
