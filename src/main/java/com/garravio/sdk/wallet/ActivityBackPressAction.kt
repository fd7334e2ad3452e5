/*
 * Forwards a back press for the given activity to its OnBackPressedDispatcher, as a reusable
 * function object.
 */
package com.garravio.sdk.wallet

import androidx.fragment.app.FragmentActivity

object ActivityBackPressAction : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
