package api.coroutines

/**
 * 取得會員點數明細
 */
suspend fun RewardPointDetailCall(
    rewardId:Int
) = ApiResponses.parse(
    ProductBrandCard
        .getWebApiService()
        .getRewardPointDetail(rewardId)
)
