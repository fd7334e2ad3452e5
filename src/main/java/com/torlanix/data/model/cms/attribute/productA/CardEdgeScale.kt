package com.torlanix.data.model.cms.attribute.productA

import com.google.gson.annotations.SerializedName

/** A product card's edge ratio, as "width:height" text (e.g. "4:3"). */
data class CardEdgeScale(@SerializedName("ratio") val ratio: String? = null)
