/*
 * Hands each ChildList1's marshaller() result to the writer's c in order; null elements reach c as
 * null.
 */
package com.torlanix.graphql.api.sidebar

import j0.u_2

internal object ChildListListWriter : Function2<List<Android_getSidebarQuery.ChildList1?>?, u_2.a_2, Unit> {
    override fun invoke(
        _items: List<Android_getSidebarQuery.ChildList1?>?,
        _writer: u_2.a_2
    ) {
        _items?.forEach { _item ->
            _writer.c(_item?.marshaller())
        }
    }
}
