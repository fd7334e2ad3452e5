/*
 * Activity callback that ignores the activity and makes the owner's view model recheck grant
 * expiry.
 */
package com.garravio.sdk.wallet

import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda

class ActivityRefreshHandler(
    val owner: WalletFragment2,
) : Lambda<Unit>(1),
    Function1<FragmentActivity, Unit> {
    override operator fun invoke(it: FragmentActivity) {
        owner.viewModel.checkGrantExpiry()
    }
}
