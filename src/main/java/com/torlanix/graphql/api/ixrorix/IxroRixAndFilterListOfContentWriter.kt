/*
 * Passes each Content's marshaller, or null for a null Content, to listItemWriter.c; a null list
 * writes no items.
 */
package com.torlanix.graphql.api.ixrorix

import j0.u_2

internal object IxroRixAndFilterListOfContentWriter : Function2<List<Android_getIxroRixAndFilterQuery.Content?>?, u_2.a_2, Unit> {
    override fun invoke(it: List<Android_getIxroRixAndFilterQuery.Content?>?, listItemWriter: u_2.a_2) {
        it?.forEach { value -> listItemWriter.c(value?.marshaller()) }
    }
}
