/*
 * Hands each Feed's marshaller() result to the writer's c in order; a null list writes nothing at
 * all.
 */
package com.torlanix.graphql.api.sidebar

import j0.u_2

internal object CouponListListWriter : Function2<List<Android_getSidebarQuery.Feed?>?, u_2.a_2, Unit> {
    override fun invoke(
        _items: List<Android_getSidebarQuery.Feed?>?,
        _writer: u_2.a_2
    ) {
        _items?.forEach { _item ->
            _writer.c(_item?.marshaller())
        }
    }
}
