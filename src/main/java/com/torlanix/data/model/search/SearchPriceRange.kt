package com.torlanix.data.model.search

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** The lowest and highest price among a search's results. */
data class SearchPriceRange(
    @SerializedName("Min") val Min: BigDecimal?,
    @SerializedName("Max") val Max: BigDecimal?,
)
