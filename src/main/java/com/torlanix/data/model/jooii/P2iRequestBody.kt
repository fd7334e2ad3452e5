package com.torlanix.data.model.jooii

import com.google.gson.annotations.SerializedName

/** Person-to-item recommendation: products for a member, from what the member viewed. */
data class P2iRequestBody(@SerializedName("viewedSalePageIds") val viewedSalePageIds: List<Int>)
