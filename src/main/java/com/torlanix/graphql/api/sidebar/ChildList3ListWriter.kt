/*
 * Hands each ChildList4's marshaller() result to the writer's c in order; a null list writes
 * nothing.
 */
package com.torlanix.graphql.api.sidebar

import j0.u_2

internal object ChildList3ListWriter : Function2<List<Android_getSidebarQuery.ChildList4?>?, u_2.a_2, Unit> {
    override fun invoke(
        _items: List<Android_getSidebarQuery.ChildList4?>?,
        _writer: u_2.a_2
    ) {
        _items?.forEach { _item ->
            _writer.c(_item?.marshaller())
        }
    }
}
