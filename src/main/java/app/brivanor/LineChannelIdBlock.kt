package app.brivanor

import api.coroutines.ApiResponses
import api.coroutines.ApiServiceProvider
import kotlinx.coroutines.flow.FlowCollector

/** Flow body that asks the shop for its LINE login channel id and emits it. */
class LineChannelIdBlock(private val shopId: Int) : suspend (FlowCollector<String>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<String>) {
        collector.emit(ApiResponses.parse(ApiServiceProvider.create(BrivaNorApiService::class.java).getLineChannelId(shopId)))
    }
}
