/*
 * Takes a stored-value method id and opens a new StoredValueFragment with NavMode.AddStack.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import app.wallet.ui.NavMode
import app.wallet.ui.WalletUi

class StoredValueReference(private val fragment: WalletFragment2) : (String) -> Unit {
	@Override
	public override fun invoke(value: String) {
		val destinationBundle = Bundle()
		destinationBundle.putString("stored.value.stored.value.method.uuid", value)
		val arguments = Bundle()
		arguments.putString("passcode.destination", "StoredValue")
		// The id travels only inside the nested bundle, under the destination keys, not at the top
		// level of the arguments.
		arguments.putBundle("passcode.destination.bundle", destinationBundle)
		val activity = fragment.requireActivity()
		WalletUi.openFragmentWithDefaults(activity, StoredValueFragment(), arguments, NavMode.AddStack)
	}
}
