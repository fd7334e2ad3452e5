/*
 * Serializes PromotionPrice elements one by one through their own marshallers; a null list writes
 * no items, and a null element passes null along.
 */
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.internal.ResponseWriter

private object Data1PromotionPricesWriter : Function2<List<Android_salePage_extraQuery.PromotionPrice?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Android_salePage_extraQuery.PromotionPrice?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
        }
    }
}
