/*
 * Fetches payment info for the configured shop and the StringRes.CustomOfflinePayment value,
 * returning the response body, or null when the call returns none.
 */
package offlinepay

import api.coroutines.ApiServiceProvider
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.shoppingcart.PaymentInfoResponse
import payment.StringRes

class OfflinePaymentDeclarationRepo {
    suspend fun getPaymentInfo(): PaymentInfoResponse? {
        return ApiServiceProvider.getService().getPaymentInfo(
            AppConfigHelper.getShopId().toString(),
            StringRes.CustomOfflinePayment.value
        )?.body()
    }
}
