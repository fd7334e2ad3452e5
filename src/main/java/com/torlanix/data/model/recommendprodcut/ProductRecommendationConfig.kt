package com.torlanix.data.model.recommendprodcut

import api.coroutines.ProductRecommendationConfigModel
import com.google.gson.annotations.SerializedName

/**
 * The recommendation settings the app keeps: the shop's answer, with the global flag and, for
 * each page, where recommendations A and B show and from which source. Empty when none is stored.
 */
data class ProductRecommendationConfig(
    @SerializedName("data") val data: ProductRecommendationConfigModel? = null,
)

/** The pages that carry recommendations. */
data class RecommendationPages(
    @SerializedName("tagCategory") val tagCategory: RecommendationPage? = null,
    @SerializedName("productPage") val productPage: RecommendationPage? = null,
)

data class RecommendationPage(@SerializedName("placement") val placement: RecommendationPlacement? = null)

data class RecommendationPlacement(
    @SerializedName("recommendationA") val recommendationA: RecommendationSetting? = null,
    @SerializedName("recommendationB") val recommendationB: RecommendationSetting? = null,
)

data class RecommendationSetting(
    @SerializedName("isEnable") val isEnable: Boolean? = null,
    @SerializedName("sourceType") val sourceType: String? = null,
    @SerializedName("additionalInfo") val additionalInfo: RecommendationAdditionalInfo? = null,
)

/** Where recommendation A is embedded in a list: its first row and the rows between repeats. */
data class RecommendationAdditionalInfo(
    @SerializedName("embeddedFirstRow") val embeddedFirstRow: Int? = null,
    @SerializedName("embeddedInterval") val embeddedInterval: Int? = null,
)

/** What a recommendation click is tracked with: the source and the list it came from. */
data class RecommendProductTrackingInfo(
    val sourceType: String,
    val sourceId: String,
    val title: String,
)
