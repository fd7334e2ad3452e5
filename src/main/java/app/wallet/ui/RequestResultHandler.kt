/*
 * Maps the error body's message to a ResultStatus, stores it, stops loading, then calls onComplete
 * once the state is updated.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ResultStatus

class RequestResultHandler(
    private val state: WalletViewModel,
    private val mapper: (String) -> ResultStatus,
    private val onComplete: () -> Unit,
) : Function1<ErrorData2, Unit> {
    override fun invoke(result: ErrorData2) {
        state.error.value = mapper(result.body.message)
        state.loading.value = false
        onComplete()
    }
}
