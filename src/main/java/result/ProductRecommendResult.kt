package result

import api.coroutines.RecommendProduct
import api.coroutines.RecommendProductsResponse
import com.torlanix.data.model.recommendprodcut.RecommendProductTrackingInfo

/**
 * A recommendation list: its title, products, what clicks are tracked with and a description.
 * recommendInfoResult is the service's answer it was made from, null when nothing was fetched.
 */
data class ProductRecommendResult(
    val title: String = "",
    val products: List<RecommendProduct> = emptyList(),
    val trackingInfo: RecommendProductTrackingInfo? = null,
    val description: String = "",
    val recommendInfoResult: RecommendProductsResponse? = null,
)
