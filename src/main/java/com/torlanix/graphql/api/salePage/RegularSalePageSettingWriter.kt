/*
 * Writes a nullable list of integers with writeInt, one item per element, null entries included; a
 * null list writes no items.
 */
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.internal.ResponseWriter

private object RegularSalePageSettingWriter : Function2<List<Int?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Int?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value ->
            listItemWriter.writeInt(value)
        }
    }
}
