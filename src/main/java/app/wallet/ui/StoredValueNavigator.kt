/*
 * Callback that, given a stored-value method uuid, opens the stored value screen on the fragment's
 * activity and then clears the view model's selections.
 */
package app.wallet.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import com.garravio.sdk.wallet.PasscodeEnterFragment
import com.garravio.sdk.wallet.StoredValueFragment

class StoredValueNavigator(
    private val fragment: PasscodeEnterFragment
) : (String?) -> Unit {
  override fun invoke(uuid: String?) {
    // A null uuid does nothing: there is no navigation and selections stay.
    if (uuid != null) {
      val bundle = bundleOf("stored.value.stored.value.method.uuid" to uuid)
      WalletUi.openFragmentWithDefaults(
          fragment.requireActivity(),
          StoredValueFragment(),
          Bundle().apply {
            putString("passcode.destination", "StoredValue")
            putBundle("passcode.destination.bundle", bundle)
          },
          NavMode.AddStack
      )
      fragment.viewModel.clearSelections()
    }
  }
}
