/*
 * Emits each CyteRo element as an object item via its marshaller, in list order; a null list skips
 * the loop and writes nothing.
 */
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.internal.ResponseWriter

private object MainInfoCyteRoWriter : Function2<List<Android_salePage_extraQuery.CyteRo?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Android_salePage_extraQuery.CyteRo?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
        }
    }
}
