/*
 * Writes each PromotionTargetMemberTierList element as an object item via its marshaller,
 * preserving order; a null list skips the loop and writes nothing.
 */
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.internal.ResponseWriter

private object PromotionTargetMemberTierListWriter : Function2<List<Android_salePage_extraQuery.PromotionTargetMemberTierList?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Android_salePage_extraQuery.PromotionTargetMemberTierList?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
        }
    }
}
