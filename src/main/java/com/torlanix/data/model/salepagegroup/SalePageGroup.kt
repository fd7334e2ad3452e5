package com.torlanix.data.model.salepagegroup

/** Products sold as one group (colours of one shirt): the group and its members' sale page ids. */
data class SalePageGroup(val groupCode: String, val title: String, val salePageIds: List<Int>)
