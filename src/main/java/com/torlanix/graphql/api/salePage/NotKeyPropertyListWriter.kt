/*
 * Writes each string of the list with writeString in order, passing null entries through; a null
 * list produces no items.
 */
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.internal.ResponseWriter

private object NotKeyPropertyListWriter : Function2<List<String?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<String?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value ->
            listItemWriter.writeString(value)
        }
    }
}
