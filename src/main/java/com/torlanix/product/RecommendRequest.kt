package com.torlanix.product

import com.torlanix.data.model.salepagegroup.SalePageGroup

/** The sale page (and its group, if any) whose recommendations a product page loads. */
data class RecommendRequest(val salePageId: Int, val salePageGroup: SalePageGroup?)
