/*
 * Reports any exception as SystemFatalError without reading it, stops loading, then calls
 * onDismiss once state is set.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ResultStatus

class SystemErrorHandler(
    private val state: WalletViewModel,
    private val onDismiss: () -> Unit,
) : Function1<Exception, Unit> {
    override fun invoke(exception: Exception) {
        state.error.value = ResultStatus.SystemFatalError
        state.loading.value = false
        onDismiss()
    }
}
