/*
 * Passes each CategoryList's marshaller() result to the writer's c in list order; a null list
 * writes nothing.
 */
package com.torlanix.graphql.api.sidebar

import j0.u_2

internal object ShopCategoryListV2ListWriter : Function2<List<Android_getSidebarQuery.CategoryList?>?, u_2.a_2, Unit> {
    override fun invoke(
        _items: List<Android_getSidebarQuery.CategoryList?>?,
        _writer: u_2.a_2
    ) {
        _items?.forEach { _item ->
            _writer.c(_item?.marshaller())
        }
    }
}
