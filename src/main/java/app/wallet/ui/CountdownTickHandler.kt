/*
 * Countdown tick callback that rewrites the resend state's countdown text from the remaining
 * milliseconds.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.AbstractVerifyFragment

internal class CountdownTickHandler(
    private val stateProvider: AbstractVerifyFragment<*, *>
) : (Long) -> Unit {
    override fun invoke(millisUntilFinished: Long) {
        val viewModel = stateProvider.getViewModel()
        val stateData = viewModel.resendStateLive
        // Uses the live value if present, else the view model's resendState; throws if both are
        // null.
        val current = (stateData.value ?: viewModel.resendState)!!
        stateData.value = current.copy(resendCountdown = VerifyViewModel.formatCountdown(millisUntilFinished))
    }
}
