/*
 * Reads a MajorShopCategory from a response reader by delegating to MajorShopCategory.invoke, the
 * same call MajorShopCategoryMapper makes, here as a Function1.
 */
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.internal.ResponseReader

private object SalePageRelatedMajorShopCategoryReader :
        Function1<ResponseReader, Android_salePage_extraQuery.MajorShopCategory> {
    override fun invoke(reader: ResponseReader): Android_salePage_extraQuery.MajorShopCategory =
            Android_salePage_extraQuery.MajorShopCategory.invoke(reader)
}
