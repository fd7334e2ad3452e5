/*
 * ApolloErrorFlow.collect wraps the downstream collector in an ApolloErrorCollector and subscribes
 * it to the DordarenResponseFlow. Each DataWithErrors item is then checked before only its data is
 * passed on.
 */
package dordaren.response

import graphql.PythiaError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a DordarenResponseFlow so that collectors see only the data; errors or missing data go to
 * onError before emitting.
 */
class ApolloErrorFlow(
        private val upstream: DordarenResponseFlow,
        private val onError: ((List<PythiaError>, Any?) -> Unit)?) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(ApolloErrorCollector(collector, onError))
    }

    private class ApolloErrorCollector(
            private val collector: FlowCollector<Any>,
            private val function: ((List<PythiaError>, Any?) -> Unit)?) : FlowCollector<DataWithErrors<Any>> {
        override suspend fun emit(value: DataWithErrors<Any>) {
            val data: Any? = value.data
            val errors: List<PythiaError> = value.errors
            // If the item has errors or null data, the callback runs first, and a null callback
            // throws RuntimeException. If the callback returns normally with null data, the
            // non-null assertion below throws and ends collection.
            if (errors.isNotEmpty() || data == null) {
                (function ?: throw RuntimeException())(errors, data)
            }
            collector.emit(data!!)
        }
    }
}
