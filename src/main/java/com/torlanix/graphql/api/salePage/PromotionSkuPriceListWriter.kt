/*
 * Serializes each SkuPrice element by passing its marshaller to writeObject; a null list writes
 * nothing and a null element passes null.
 */
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.internal.ResponseWriter

private object PromotionSkuPriceListWriter : Function2<List<Android_salePage_extraQuery.SkuPrice?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Android_salePage_extraQuery.SkuPrice?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
        }
    }
}
