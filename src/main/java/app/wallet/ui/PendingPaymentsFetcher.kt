/*
 * Asks the repository's service API for one user's pending payments each time it is invoked.
 */
package app.wallet.ui

class PendingPaymentsFetcher(
    private val repo: WalletRepo,
    private val userId: String,
) {
    suspend operator fun invoke() = repo.service.getApi().getPendingPayments(userId)
}
