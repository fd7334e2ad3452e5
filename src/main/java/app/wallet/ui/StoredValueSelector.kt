/*
 * Starts a stored-value transaction on the fragment's ViewModel when the selection is true. False
 * does nothing.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeEnterFragment
import com.garravio.sdk.wallet.data.paytype.PayType

class StoredValueSelector(private val wallet: PasscodeEnterFragment) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        if (selected) wallet.viewModelOf().startTransaction(PayType.StoredValue)
    }
}
