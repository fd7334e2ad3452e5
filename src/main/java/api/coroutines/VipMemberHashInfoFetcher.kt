/*
 * Returns VIP member hash info for one member straight from the web API service, without
 * fromResponse.
 */
package api.coroutines

class VipMemberHashInfoFetcher(
    private val memberId: Int,
) {

    suspend fun fetch(): MemberHashInfoApiModel {
        return ApiServiceProvider.webApiService()
            .getVIPMemberHashInfo(memberId)
    }
}
