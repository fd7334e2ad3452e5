/*
 * Polls every three seconds, after a first three-second wait, reloading the QR code transaction
 * for the current offline code. It loops until its coroutine is cancelled.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.StoredValueViewModel
import kotlinx.coroutines.delay

class StoredValuePollingJob(
    private val viewModel: StoredValueViewModel
) {
    // Coroutine to poll for state change
    suspend fun run() {
        // initial delay
        delay(3000)
        while (true) {
            val offlineCode = viewModel.state.value
                ?.offlineState
                ?.code
            // With no offline code in the state, this round is skipped and polling continues.
            if (offlineCode != null)
                viewModel.loadCode(offlineCode, TransactionQuery.QRCode)

            delay(3000)
        }
    }
}
