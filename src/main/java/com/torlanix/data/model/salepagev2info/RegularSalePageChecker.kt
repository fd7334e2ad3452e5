package com.torlanix.data.model.salepagev2info

object RegularSalePageChecker {
    const val REGULAR_ORDER = "RegularOrder"

    /** A page is sold by regular order when one of its major kinds is RegularOrder. */
    fun isRegularOrderSalePage(majorList: List<String>?): Boolean = majorList.orEmpty().contains(REGULAR_ORDER)
}
