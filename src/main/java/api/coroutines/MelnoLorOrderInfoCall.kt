package api.coroutines

/**
 * 一頁式結帳 取得訂單資訊
 */
suspend fun MelnoLorOrderInfoCall(
    shopId: Int,
    cartId: String,
    memberToken: String,
    orderId: String,
    deviceId: String,
    source: Int
) = ApiResponses.parse(
    ProductBrandCard
        .getWebApiService()
        .getMelnoLorOrderInfo(
            shopId,
            cartId,
            memberToken,
            orderId,
            deviceId,
            source
        )
)
