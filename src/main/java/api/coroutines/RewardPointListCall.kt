package api.coroutines

/**
 * 取得會員點數紀錄
 */
suspend fun RewardPointListCall(
    memberId:Int
) = ApiResponses.parse(
    ProductBrandCard
        .getWebApiService()
        .getRewardPointList(memberId)
)
