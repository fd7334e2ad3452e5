/*
 * Suspend function object that fetches a wallet user by ID and access token, returning the raw
 * Retrofit response.
 */
package app.wallet.ui

internal class GetUserSuspendLambda(
    val repository: WalletRepo,
    val accessToken: String,
    val userId: String
) : suspend () -> retrofit2.Response<com.garravio.sdk.wallet.WalletUserData> {
    override suspend fun invoke() = repository.service.getApi().getUser(
        accessToken = accessToken,
        userId = userId
    )
}
