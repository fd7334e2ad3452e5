/*
 * Serializes each Promotion through its marshaller into the list item writer; a null list is
 * skipped entirely by the safe-call forEach.
 */
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.internal.ResponseWriter

private object MainInfoPromotionWriter :
        Function2<List<Android_salePage_extraQuery.Promotion?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Android_salePage_extraQuery.Promotion?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
        }
    }
}
