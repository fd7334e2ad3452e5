/*
 * Builds a MirrorShopCategoryList from a response reader by forwarding to
 * MirrorShopCategoryList.invoke, which does the actual field reading; the mapper itself holds no
 * state.
 */
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MirrorShopCategoryListMapper : ResponseFieldMapper<Android_salePage_extraQuery.MirrorShopCategoryList> {
    override fun map(responseReader: ResponseReader): Android_salePage_extraQuery.MirrorShopCategoryList =
            Android_salePage_extraQuery.MirrorShopCategoryList.invoke(responseReader)
}
