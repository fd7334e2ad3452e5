/*
 * Fetches the wallet theme through the view model's repository and, on success, publishes it to
 * the theme state.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ThemeData
import com.garravio.sdk.wallet.WalletActivityViewModel
import com.garravio.sdk.wallet.WalletUtils

suspend fun themeLoadCoroutine(viewModel: WalletActivityViewModel) {
    // Loading is raised before the request, and this function never resets it itself.
    viewModel.isLoading.value = true
    val result = WalletUtils.fetchResponse { themeRequest(viewModel.repository) }
    // Failures go to ThemeErrorCallback, and only collect writes the theme.
    viewModel.handleResult(result, ThemeErrorCallback, collect = { theme: ThemeData ->
        viewModel.theme.value = theme
        Unit
    })
}
