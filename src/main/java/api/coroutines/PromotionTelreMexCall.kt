package api.coroutines

/**
 * 取得促銷活動商品清單
 */
suspend fun PromotionTelreMexCall(
    shopId: Int,
    pageIndex: Int,
    pageSize: Int,
    categoryId: Int,
    sortType: Int,
    keyword: String,
    filter: String,
    tag: String
) = ApiResponses.parse(
    ProductBrandCard.getCdnService()
        .getPromotionEngineTelreMex(
            shopId,
            pageIndex,
            pageSize,
            categoryId,
            sortType,
            keyword,
            filter,
            tag
        )
)
