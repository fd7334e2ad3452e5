/*
 * Passes each ChildList2's marshaller() result to the writer's c, in list order; a null list
 * writes nothing.
 */
package com.torlanix.graphql.api.sidebar

import j0.u_2

internal object AsCategoryListItemListWriter : Function2<List<Android_getSidebarQuery.ChildList2?>?, u_2.a_2, Unit> {
    override fun invoke(
        _items: List<Android_getSidebarQuery.ChildList2?>?,
        _writer: u_2.a_2
    ) {
        _items?.forEach { _item ->
            _writer.c(_item?.marshaller())
        }
    }
}
