/*
 * Passes each CustomLinkList's marshaller() result to the writer's c in list order; a null list
 * writes nothing.
 */
package com.torlanix.graphql.api.sidebar

import j0.u_2

internal object CustomLinkListMenuListWriter : Function2<List<Android_getSidebarQuery.CustomLinkList?>?, u_2.a_2, Unit> {
    override fun invoke(
        _items: List<Android_getSidebarQuery.CustomLinkList?>?,
        _writer: u_2.a_2
    ) {
        _items?.forEach { _item ->
            _writer.c(_item?.marshaller())
        }
    }
}
