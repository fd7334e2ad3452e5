/*
 * Gson model for product info. recommendationMaxCount is the only field declared nullable, so a
 * missing count can be null.
 */
package app.productinfo

import com.google.gson.annotations.SerializedName

data class ProductInfoResponse(
    @SerializedName("sourceType")
    val sourceType: String,
    @SerializedName("recommendationMaxCount")
    val recommendationMaxCount: Int?,
    @SerializedName("sourceId")
    val sourceId: String,
    @SerializedName("provider")
    val provider: String
)
