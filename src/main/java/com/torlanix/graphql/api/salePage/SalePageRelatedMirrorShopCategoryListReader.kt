/*
 * Reads a MirrorShopCategoryList from a response reader by delegating to
 * MirrorShopCategoryList.invoke, matching MirrorShopCategoryListMapper but exposed as a Function1.
 */
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.internal.ResponseReader

private object SalePageRelatedMirrorShopCategoryListReader :
        Function1<ResponseReader, Android_salePage_extraQuery.MirrorShopCategoryList> {
    override fun invoke(reader: ResponseReader): Android_salePage_extraQuery.MirrorShopCategoryList =
            Android_salePage_extraQuery.MirrorShopCategoryList.invoke(reader)
}
