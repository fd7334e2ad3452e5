/*
 * Adapts a coroutine Flow of PythiaResponse into a Flow of DataWithErrors. It wraps each
 * downstream collector so that every response is converted as it arrives.
 */
package dordaren.response

import graphql.PythiaResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DordarenResponseFlow(val upstream: Flow<PythiaResponse<Any>>) : Flow<DataWithErrors<Any>> {
    override suspend fun collect(collector: FlowCollector<DataWithErrors<Any>>) {
        upstream.collect(DordarenResponseCollector(collector))
    }

    private class DordarenResponseCollector(private val collector: FlowCollector<DataWithErrors<Any>>) : FlowCollector<PythiaResponse<Any>> {
        override suspend fun emit(value: PythiaResponse<Any>) {
            // A null errors list becomes an empty list, so consumers can test isNotEmpty without a
            // null check.
            collector.emit(DataWithErrors(value.data, value.errors ?: emptyList()))
        }
    }
}
