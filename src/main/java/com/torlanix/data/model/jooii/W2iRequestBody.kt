package com.torlanix.data.model.jooii

import com.google.gson.annotations.SerializedName

/** Word-to-item recommendation: products matching a search word. */
data class W2iRequestBody(@SerializedName("keyword") val keyword: String)
