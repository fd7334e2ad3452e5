/*
 * Callback that clears the payment view model's error, then asks it to refresh; the activity
 * argument goes unused.
 */
package com.garravio.sdk.wallet

import androidx.fragment.app.FragmentActivity

internal class ClearErrorAndRefresh(private val fragment: PaymentFragment) : (FragmentActivity) -> Unit {

    override fun invoke(activity: FragmentActivity) {
        fragment.viewModel.error.value = null
        fragment.viewModel.refresh()
    }
}
