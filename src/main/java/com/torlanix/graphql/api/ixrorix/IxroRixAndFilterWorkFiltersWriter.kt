/*
 * Wraps a non-null WorkFilterInput list and passes each element's marshaller, or null for a null
 * element, to listItemWriter.c.
 */
package com.torlanix.graphql.api.ixrorix

import com.torlanix.graphql.api.type.WorkFilterInput
import j0.g

class IxroRixAndFilterWorkFiltersWriter(private val value: List<WorkFilterInput?>) : g.b_2 {
    override fun write(listItemWriter: g.a_2) {
        value.forEach { value -> listItemWriter.c(value?.marshaller()) }
    }
}
