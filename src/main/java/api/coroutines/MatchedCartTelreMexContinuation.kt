/*
 * Fetches the cart sale pages matched to a sale page and cart group, returned as a Result.
 */
package api.coroutines

import apiresponse.ApiResponses

suspend fun getMatchedCartTelreMex(
    shopId: Int,
    salePageId: Int,
    cartCommGroupId: String
): Result<List<CartSalePageData>> {
    // The three arguments are passed through unchanged, and ApiResponses.toResult wraps the reply.
    return ApiResponses.toResult(
        ApiServiceProvider.getWebApiService().getMatchedCartTelreMex(
            shopId,
            salePageId,
            cartCommGroupId
        )
    )
}
