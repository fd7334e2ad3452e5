/*
 * Serializes PromotionInfoList elements into the list item writer via their marshallers, keeping
 * order; a null list leaves the writer untouched.
 */
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.internal.ResponseWriter

private object SalePageListingPromotionInfoWriter :
        Function2<List<Android_salePage_extraQuery.PromotionInfoList?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Android_salePage_extraQuery.PromotionInfoList?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
        }
    }
}
