/*
 * Passes each Work1's marshaller, or null for a null Work1, to listItemWriter.c; a null list
 * writes nothing.
 */
package com.torlanix.graphql.api.ixrorix

import j0.u_2

internal object IxroRixDetailListOfWork1Writer : Function2<List<Android_getIxroRixDetailQuery.Work1?>?, u_2.a_2, Unit> {
    override fun invoke(it: List<Android_getIxroRixDetailQuery.Work1?>?, listItemWriter: u_2.a_2) {
        it?.forEach { value -> listItemWriter.c(value?.marshaller()) }
    }
}
