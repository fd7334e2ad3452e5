package app.brivanor

import app.error.ErrorCode
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body that loads the member's collection ids and emits them.
 */
class CollectionIdsFlowLambda(
    private val repo: BrivaNorRepo,
    private val errorModule: ErrorCode.ErrorModule
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend operator fun invoke(
        collector: FlowCollector<Any?>
    ) {
        // The caller's errorModule is passed to the data source; the result is emitted unchanged,
        // once per collection.
        val result = repo.collectionDataSource.getCollectionIds(errorModule)
        collector.emit(result)
    }
}
