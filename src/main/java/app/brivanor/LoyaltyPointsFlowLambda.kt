package app.brivanor

import api.ApiResponses
import api.coroutines.ApiServiceProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body that fetches the loyalty points and emits the unwrapped response.
 */
class LoyaltyPointsFlowLambda(
    private val memberId: Int
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Each collection runs this body, so every collector makes its own request and receives
        // one value.
        val response = ApiServiceProvider.getService().getLoyaltyPoints(memberId)
        collector.emit(ApiResponses.unwrap(response))
    }
}
