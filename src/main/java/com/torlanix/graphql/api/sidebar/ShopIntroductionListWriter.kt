/*
 * Passes each PromotionList's marshaller() result to the writer's c in list order; null elements
 * reach c as null.
 */
package com.torlanix.graphql.api.sidebar

import j0.u_2

internal object ShopIntroductionListWriter : Function2<List<Android_getSidebarQuery.PromotionList?>?, u_2.a_2, Unit> {
    override fun invoke(
        _items: List<Android_getSidebarQuery.PromotionList?>?,
        _writer: u_2.a_2
    ) {
        _items?.forEach { _item ->
            _writer.c(_item?.marshaller())
        }
    }
}
