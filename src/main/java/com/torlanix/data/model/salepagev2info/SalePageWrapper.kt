package com.torlanix.data.model.salepagev2info

import salepage.SalePageInfo

/** A sale page as its page and SKU picker use it. EMPTY stands for a page that did not load. */
data class SalePageWrapper(val salePageInfo: SalePageInfo?) {
    companion object {
        @JvmField
        val EMPTY = SalePageWrapper(null)
    }
}
