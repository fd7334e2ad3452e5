package adapter

import recommend.ProductRecommendResult

/** A recommendation list as shown: still loading, or its result. */
data class RecommendState(val isLoading: Boolean, val result: ProductRecommendResult)
