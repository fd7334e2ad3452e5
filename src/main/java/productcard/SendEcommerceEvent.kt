/*
 * Wraps sale page data for an e-commerce event, with a module-internal constructor.
 */
package productcard

import com.torlanix.data.model.salepagev2info.SalePageWrapper

data class SendEcommerceEvent internal constructor(
        val data: SalePageWrapper)
