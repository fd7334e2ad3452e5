/*
 * Passes each Int straight to the writer's a in order; a null list writes nothing.
 */
package com.torlanix.graphql.api.sidebar

import j0.u_2

internal object PromotionListListWriter : Function2<List<Int?>?, u_2.a_2, Unit> {
    override fun invoke(
        _items: List<Int?>?,
        _writer: u_2.a_2
    ) {
        _items?.forEach { _item ->
            _writer.a(_item)
        }
    }
}
