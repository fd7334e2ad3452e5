/*
 * Writes each AddOnsProduct as an object item through its own marshaller; a null list writes
 * nothing, and a null element passes null.
 */
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.internal.ResponseWriter

private object SalePageListingAddOnsProductWriter : Function2<List<Android_salePage_extraQuery.AddOnsProduct?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Android_salePage_extraQuery.AddOnsProduct?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
        }
    }
}
