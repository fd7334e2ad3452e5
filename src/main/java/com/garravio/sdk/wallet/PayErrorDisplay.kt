/*
 * Activity callback that finishes the given activity through WalletUi with the PayResultError
 * kind; the companion keeps one ready instance of arity one.
 */
package com.garravio.sdk.wallet

import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda
import app.wallet.ui.WalletUi

class PayErrorDisplay(arity: Int) : Lambda<Unit>(arity), Function1<FragmentActivity, Unit> {
    
    companion object {
        val instance =
            PayErrorDisplay(
                1
            )
    }

    override operator fun invoke(it: FragmentActivity) {
        WalletUi.finishWithResult(it, ErrorKind.PayResultError)
    }
}
