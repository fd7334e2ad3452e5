package com.torlanix.data.model.jooii

import com.google.gson.annotations.SerializedName

/** Item-to-item recommendation: products like the given ones. */
data class I2iRequestBody(@SerializedName("salePageIds") val salePageIds: List<Int>)
