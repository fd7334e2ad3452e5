/*
 * Reacts to a nullable Boolean result on the passcode screen: only an explicit true opens the
 * offline refresh screen on the back stack, then clears the view model's selection prompt.
 */
package app.wallet.ui

import androidx.core.os.bundleOf
import com.garravio.sdk.wallet.PasscodeEnterFragment
import com.garravio.sdk.wallet.PayOfflineRefreshFragment

class OfflineRefreshCallback(private val fragment: PasscodeEnterFragment) : Function1<Boolean?, Unit> {
    override fun invoke(result: Boolean?) {
        // Null and false both do nothing.
        if (result == true) {
  val activity = fragment.requireActivity()
  // The destination is passed on as the new fragment's arguments.
  val bundle = bundleOf("passcode.destination" to "PayOfflineRefresh")
  activity.openFragment(PayOfflineRefreshFragment(), bundle, NavMode.AddStack)
  val vm = fragment.viewModel
  vm.promptSelection.value = false
}
    }
}
