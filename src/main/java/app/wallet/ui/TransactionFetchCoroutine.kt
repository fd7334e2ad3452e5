/*
 * Suspends on a single transaction request, passing the four stored strings to the API in
 * constructor order.
 */
package app.wallet.ui

class TransactionFetchCoroutine(
    private val repo: WalletRepo,
    private val first: String,
    private val second: String,
    private val third: String,
    private val fourth: String
) {
    suspend fun fetch(): Response<TransactionHistoryItem> {
        return repo.service.getApi().getTransaction(first, second, third, fourth)
    }
}
