/*
 * Asks the web API service for a Boolean flag for one member and converts the reply through
 * fromResponse.
 */
package api.coroutines

class MemberCardForgottenEnableFetcher(
    private val memberId: Int,
) {

    suspend fun fetch(): ApiResponse<Boolean> {
        val response = ApiServiceProvider.webApiService().getIsMemberCardForgottenEnable(memberId)
        return fromResponse(response)
    }
}
