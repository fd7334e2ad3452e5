/*
 * Emits the store credit account for a shop and customer into the collector.
 */
package app.brivanor

import api.coroutines.ApiServiceProvider
import com.torlanix.data.model.brivanor.StoreCreditAccountResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun StoreCreditAccountCollector(
    collector: FlowCollector<StoreCreditAccountResponse>,
    shopId: Int,
    customerId: String,
) {
    // If the API call fails, a default StoreCreditAccountResponse is used, so the collector always
    // receives exactly one value.
    val response = try {
        ApiServiceProvider.getStoreCreditAccount(shopId, customerId)
    } catch (ignored: Throwable) {
        // If api failed, emit a default response
        StoreCreditAccountResponse()
    }
    collector.emit(response)
}
