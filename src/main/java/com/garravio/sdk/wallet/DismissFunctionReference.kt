/*
 * Wraps the held sheet's dismiss call as a no-argument function object that can be passed as a
 * callback.
 */
package com.garravio.sdk.wallet

/** Bound reference to [AddCreditCardBottomSheetFragment.dismiss]. */
internal class DismissFunctionReference(private val receiver: AddCreditCardBottomSheetFragment) :
    () -> Unit {
    override fun invoke() {
        receiver.dismiss()
    }
}
