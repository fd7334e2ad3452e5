/*
 * Passes each Board's marshaller, or null for a null Board, to listItemWriter.c; a null list
 * writes nothing.
 */
package com.torlanix.graphql.api.ixrorix

import j0.u_2

internal object IxroRixDetailListOfBoardWriter : Function2<List<Android_getIxroRixDetailQuery.Board?>?, u_2.a_2, Unit> {
    override fun invoke(it: List<Android_getIxroRixDetailQuery.Board?>?, listItemWriter: u_2.a_2) {
        it?.forEach { value -> listItemWriter.c(value?.marshaller()) }
    }
}
