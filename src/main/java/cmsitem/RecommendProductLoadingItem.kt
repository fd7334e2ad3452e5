package cmsitem

import app.productinfo.ProductInfoResponse

/**
 * A CMS recommended-products module while its products load: [defaultCount] places, or as many
 * as its source's settings ([productInfo]) allow once they are known.
 */
data class RecommendProductLoadingItem(
    val groupId: String,
    val title: String,
    val defaultCount: Int,
    val spaceInfo: CmsSpaceInfo,
    val productInfo: ProductInfoResponse? = null,
)
