/*
 * Hands each ActivityList's marshaller() result to the writer's c in order; null elements are
 * passed as null.
 */
package com.torlanix.graphql.api.sidebar

import j0.u_2

internal object DataActivityListWriter : Function2<List<Android_getSidebarQuery.ActivityList?>?, u_2.a_2, Unit> {
    override fun invoke(
        _items: List<Android_getSidebarQuery.ActivityList?>?,
        _writer: u_2.a_2
    ) {
        _items?.forEach { _item ->
            _writer.c(_item?.marshaller())
        }
    }
}
