/*
 * Serializes a list of DisplayTag values into a response list writer, handing each element's
 * marshaller to writeObject; a null list writes nothing.
 */
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.internal.ResponseWriter

private object Data1DisplayTagsWriter : Function2<List<Android_salePage_extraQuery.DisplayTag?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Android_salePage_extraQuery.DisplayTag?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
        }
    }
}
