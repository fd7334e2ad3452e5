/*
 * Marks the view model as loading, requests wallet settings and stores a successful result in
 * settings; errors are ignored here.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.WalletActivityViewModel

suspend fun settingsLoad(viewModel: WalletActivityViewModel) {
  viewModel.isLoading.value = true
  viewModel.handleSettingsResult(
      result = viewModel.repository.settingsRequest(),
      onError = {},
      onSuccess = { viewModel.settings.value = it }
  )
}
