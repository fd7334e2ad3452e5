package com.torlanix.graphql.api.sidebar

import j0.u_2

internal object ShopCyteRoListListWriter : Function2<List<Android_getSidebarQuery.CyteRoList?>?, u_2.a_2, Unit> {
    override fun invoke(
        _items: List<Android_getSidebarQuery.CyteRoList?>?,
        _writer: u_2.a_2
    ) {
        // Elements are CyteRoList; a null list is skipped and null items pass through as null.
        _items?.forEach { _item ->
            _writer.c(_item?.marshaller())
        }
    }
}
