package com.torlanix.graphql.api.sidebar

import j0.u_2

internal object DataShopCyteRoListWriter : Function2<List<Android_getSidebarQuery.ShopCyteRoList?>?, u_2.a_2, Unit> {
    override fun invoke(
        _items: List<Android_getSidebarQuery.ShopCyteRoList?>?,
        _writer: u_2.a_2
    ) {
        // Elements are ShopCyteRoList; a null list is skipped and null elements are passed as
        // null.
        _items?.forEach { _item ->
            _writer.c(_item?.marshaller())
        }
    }
}
