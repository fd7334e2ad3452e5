package api.coroutines

/**
 * 取得單一活動明細
 */
suspend fun ActivityDetailCall(
    activityId:Int,
    shopId: Int
) = ProductBrandCard
    .getWebApiService()
    .getActivityDetail(
        activityId,
        shopId
    )
