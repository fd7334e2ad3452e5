/*
 * Receives a code from a PasscodeEnterFragment. When a code is present, it runs
 * verifyCodeCoroutine on the fragment's view model inside that view model's scope, so the work is
 * cancelled when the view model is cleared.
 */
package app.wallet.ui

import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.PasscodeEnterFragment
import kotlinx.coroutines.launch

class VerificationCodeHandler(private val fragment: PasscodeEnterFragment) : (String?) -> Unit {
    override fun invoke(code: String?) {
        // A null code is ignored, and nothing is launched.
        if (code != null) {
            val viewModel = PasscodeEnterFragment.payOfflineViewModelOf(fragment)
            viewModel.viewModelScope.launch {
                verifyCodeCoroutine(viewModel, code)
            }
        }
    }

}
