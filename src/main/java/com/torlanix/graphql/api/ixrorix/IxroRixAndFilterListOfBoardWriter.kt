/*
 * Passes each Board's marshaller, or null for a null Board, to listItemWriter.c; a null list
 * writes no items.
 */
package com.torlanix.graphql.api.ixrorix

import j0.u_2

internal object IxroRixAndFilterListOfBoardWriter : Function2<List<Android_getIxroRixAndFilterQuery.Board?>?, u_2.a_2, Unit> {
    override fun invoke(it: List<Android_getIxroRixAndFilterQuery.Board?>?, listItemWriter: u_2.a_2) {
        it?.forEach { value -> listItemWriter.c(value?.marshaller()) }
    }
}
