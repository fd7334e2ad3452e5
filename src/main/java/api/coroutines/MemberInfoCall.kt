package api.coroutines

/**
 * 取得會員個資
 */
suspend fun MemberInfoCall(
    memberId:Int
) = ProductBrandCard
    .getWebApiService()
    .getMemberInfo(
        memberId
    )
