/*
 * Writes PromotionSkuPrice entries as object items through their marshallers, in list order; a
 * null entry gives writeObject null, and a null list writes nothing.
 */
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.internal.ResponseWriter

private object MainInfoPromotionSkuPriceWriter :
        Function2<List<Android_salePage_extraQuery.PromotionSkuPrice?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Android_salePage_extraQuery.PromotionSkuPrice?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
        }
    }
}
