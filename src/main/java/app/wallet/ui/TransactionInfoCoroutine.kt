/*
 * Wraps a suspending call that loads a transaction through the view model using the given query
 * and ID.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PayOfflineViewModel

class TransactionInfoCoroutine(
    private val viewModel: PayOfflineViewModel,
    private val request: TransactionQuery,
    private val transactionId: String,
) {
    suspend operator fun invoke() {
        viewModel.getTransaction(request, transactionId)
    }
}
