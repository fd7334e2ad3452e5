/*
 * Given a stored value method UUID, opens PaymentMethodFragment on the activity's stack, aimed at
 * the StoredValue passcode destination. A null UUID shows the no stored card error dialog instead
 * and opens nothing.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import app.wallet.ui.NavMode
import common.openFragmentWithDefaults
import common.showErrorDialog

internal class StoredValueHandler(
    private val receiver: AddCardDestination,
) : (String?) -> Unit {

    override fun invoke(methodUuid: String?) {
        if (methodUuid == null) {
            receiver.requireActivity().showErrorDialog(
                message = receiver.getString(R.string.dialog_desc_no_stored_card),
            )
        } else {
            val bundle = Bundle().apply {
                putString("stored.value.stored.value.method.uuid", methodUuid)
            }
            // The UUID goes in a nested bundle under "passcode.destination.bundle", so it travels
            // with the StoredValue target instead of as a top-level argument.
            val authBundle = Bundle().apply {
                putString("passcode.destination", "StoredValue")
                putBundle("passcode.destination.bundle", bundle)
            }
            receiver.requireActivity().openFragmentWithDefaults(
                fragment = PaymentMethodFragment(),
                args = authBundle,
                navMode = NavMode.AddStack,
            )
        }
    }
}
