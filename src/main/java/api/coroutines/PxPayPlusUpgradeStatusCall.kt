package api.coroutines

/**
 *  pxPayPlus 會員申辦狀態
 */
suspend fun PxPayPlusUpgradeStatusCall(
    memberId: Int
) = ApiResponses.parse(
    ProductBrandCard
        .getWebApiService()
        .getPxPayPlusUpgradeStatus(
            memberId = memberId
        )
)
