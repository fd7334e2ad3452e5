/*
 * Runs a login request for the view model's current trade, after first switching the view model
 * into its loading state. The outcome goes to the view model's result handling together with two
 * helpers: one maps error codes to a login result type, and the other stores the returned login
 * data back on the view model.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.LoginData
import com.garravio.sdk.wallet.WalletActivityViewModel
import com.garravio.sdk.wallet.WalletUtils

class MultipassLoginCoroutine(
    private val viewModel: WalletActivityViewModel,
    private val skipPrompt: Boolean
) {
    suspend fun run() {
        // Set loading state
        viewModel.isLoading.value = true
        val tradeId = viewModel.tradeInfo.id

        val api = viewModel.repo
        // The API receives the inverse flag, so a skipPrompt of true sends false.
        val result = WalletUtils.fetchResponse { api.login(tradeId, !skipPrompt) }
        val loginCodeMapper = LoginCodeMapper

        viewModel.handleResult<LoginData>(result, loginCodeMapper, MultipassResultHandler(viewModel))
    }

    
    object LoginCodeMapper : (String) -> LoginResultType {
        override fun invoke(code: String): LoginResultType {
            // Enum names match case-insensitively, so "loginverificationrequired" finds
            // LoginVerificationRequired; any unmatched code falls back to SystemError.
            val errorCode = LoginErrorCode.values().firstOrNull {
                it.name.equals(code, ignoreCase = true)
            } ?: LoginErrorCode.SystemError

            // Only LoginVerificationRequired keeps its own result; every other code becomes
            // SystemError.
            return when (errorCode) {
                LoginErrorCode.LoginVerificationRequired -> LoginResultType.LoginVerificationRequired
                else -> LoginResultType.SystemError
            }
        }
    }

    class MultipassResultHandler(
        private val viewModel: WalletActivityViewModel
    ) : (LoginData) -> Unit {
        override fun invoke(multipass: LoginData) {
            // Store the multipass login
            viewModel.setMultipass(multipass)
        }
    }
}
