/*
 * Maps a MajorShopCategory from a response reader by delegating straight to
 * MajorShopCategory.invoke, so all field reading happens in that nested type.
 */
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MajorShopCategoryMapper : ResponseFieldMapper<Android_salePage_extraQuery.MajorShopCategory> {
    override fun map(responseReader: ResponseReader): Android_salePage_extraQuery.MajorShopCategory =
            Android_salePage_extraQuery.MajorShopCategory.invoke(responseReader)
}
