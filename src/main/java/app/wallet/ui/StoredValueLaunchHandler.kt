package app.wallet.ui

import android.os.Bundle
import com.garravio.sdk.wallet.ResultFragment
import com.garravio.sdk.wallet.WalletViewModel3

/**
 * A null url does nothing. Otherwise it opens ResultFragment and then calls onPaymentUrlOpened() on the
 * stored-value view model.
 */
class StoredValueLaunchHandler(
    private val fragment: WalletViewModel3
) : (String?) -> Unit {
    override fun invoke(url: String?) {
        if (url != null) {
            // Get activity and create ResultFragment
            val activity = fragment.requireActivity()
            val resultFragment = ResultFragment()
            
            // Create bundle with URL and action label
            val bundle = Bundle().apply {
                // The url and the label are stored under these exact keys, so renaming a key
                // breaks lookup.
                putString("param3", url)
                putString("param2", fragment.getString(R.string.stored_value_action))
            }
            
            // Open the result fragment
            WalletUi.openFragmentWithDefaults(
                activity,
                resultFragment,
                bundle,
                NavMode.AddStack
            )
            
            fragment.storedValueViewModel.onPaymentUrlOpened()
        }
    }
}
