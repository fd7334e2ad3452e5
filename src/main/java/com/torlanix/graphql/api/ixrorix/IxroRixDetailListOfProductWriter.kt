/*
 * Passes each Product's marshaller, or null for a null Product, to listItemWriter.c; a null list
 * writes nothing.
 */
package com.torlanix.graphql.api.ixrorix

import j0.u_2

internal object IxroRixDetailListOfProductWriter : Function2<List<Android_getIxroRixDetailQuery.Product?>?, u_2.a_2, Unit> {
    override fun invoke(it: List<Android_getIxroRixDetailQuery.Product?>?, listItemWriter: u_2.a_2) {
        it?.forEach { value -> listItemWriter.c(value?.marshaller()) }
    }
}
