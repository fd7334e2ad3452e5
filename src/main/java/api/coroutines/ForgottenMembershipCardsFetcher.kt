/*
 * Fetches forgotten membership cards by sending the stored request body through the web API
 * service, then passing the raw response to fromResponse to build the ApiResponse.
 */
package api.coroutines

import com.torlanix.data.model.brivanor.ForgottenMembershipCardsRequestBody

class ForgottenMembershipCardsFetcher(
    private val requestBody: ForgottenMembershipCardsRequestBody,
) {

    suspend fun fetch(): ApiResponse<ForgottenCardListDetailResponse> {
        val response = ApiServiceProvider.webApiService().getForgottenMembershipCards(requestBody)
        return fromResponse(response)
    }
}
