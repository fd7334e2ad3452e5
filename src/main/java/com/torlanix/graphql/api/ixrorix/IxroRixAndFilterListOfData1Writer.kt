/*
 * Passes each Data1's marshaller, or null for a null Data1, to listItemWriter.c; a null list
 * writes no items.
 */
package com.torlanix.graphql.api.ixrorix

import j0.u_2

internal object IxroRixAndFilterListOfData1Writer : Function2<List<Android_getIxroRixAndFilterQuery.Data1?>?, u_2.a_2, Unit> {
    override fun invoke(it: List<Android_getIxroRixAndFilterQuery.Data1?>?, listItemWriter: u_2.a_2) {
        it?.forEach { value -> listItemWriter.c(value?.marshaller()) }
    }
}
