package app.wallet.ui

private class GetUserSuspendLambda(
    val repository: WalletRepo,
    val userId: String,
    val sessionToken: String
) {
    /**
     * Nothing is requested until this is invoked; then it suspends until getUser returns.
     */
    suspend operator fun invoke() = repository.service.getApi().getUser(
        userId = userId,
        sessionToken = sessionToken
    )
}
