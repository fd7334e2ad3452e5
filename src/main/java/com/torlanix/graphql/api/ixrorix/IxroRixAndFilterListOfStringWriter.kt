/*
 * Passes each string in order to listItemWriter.b; a null list writes no items.
 */
package com.torlanix.graphql.api.ixrorix

import j0.u_2

internal object IxroRixAndFilterListOfStringWriter : Function2<List<String>?, u_2.a_2, Unit> {
    override fun invoke(it: List<String>?, listItemWriter: u_2.a_2) {
        it?.forEach { value ->
            listItemWriter.b(value)
        }
    }
}
