/*
 * Writes every Data1 entry as an object item using its marshaller, keeping list order; when the
 * list itself is null, nothing is written.
 */
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.internal.ResponseWriter

private object HotListData1Writer : Function2<List<Android_salePage_extraQuery.Data1?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Android_salePage_extraQuery.Data1?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
        }
    }
}
