/*
 * Payload for showing SKU choices: the sale page, plus regular-order info and spec chart data,
 * which may each be null.
 */
package productcard

import com.torlanix.data.model.salepage.SalePageRegularOrder
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.product.data.SpecChartData

data class ShowSkuEvent internal constructor(
        val salePage: SalePageWrapper,
        val regularOrderInfo: SalePageRegularOrder?,
        val specChartData: SpecChartData?)
