/*
 * Turns a payment result into the passcode fragment's next screen. A success opens a success
 * dialog filled from the result's pay type, amounts and finish time. A 3D verification result
 * opens ResultFragment on the back stack and then clears the view model's selections. Any other
 * result opens a failure dialog, and both dialogs go through showSafely on the activity's fragment
 * manager, each under its own tag.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import kotlin.jvm.internal.Lambda
import app.login.showSafely
import app.wallet.ui.NavMode
import app.wallet.ui.OpenAddCardAction
import app.wallet.ui.PaymentTypeAction
import app.wallet.ui.WalletUi

class PaymentResultHandler(
    val owner: PasscodeEnterFragment,
) : Lambda<Unit>(1),
    Function1<PayResult2?, Unit> {
    override operator fun invoke(res: PayResult2?) {
        // A null result shows nothing.
        res?.let {
            when (it) {
                is PayResult2.SuccessResult -> {
                    val dialog =
                        PaySuccessDialogFragment().also { frag ->
                            frag.payType = it.payType
                            frag.payTypeData = it.payTypeData
                            frag.pendingAmount = it.pendingAmount
                            frag.amount = it.amount
                            frag.finishTime = it.finishTime
                            // evaluates the fragment's view model before the listener is attached
                            owner.viewModel
                            frag.listener = PaymentTypeAction(owner)
                        }
                    dialog.showSafely(owner.requireActivity().supportFragmentManager, "pay.offline.success")
                }

                is PayResult2.Web3DVerifyResult -> {
                    // The payment URL goes under param3 and the localized pay title under param2.
                    WalletUi.openFragmentWithDefaults(
                        owner.requireActivity(),
                        ResultFragment(),
                        Bundle().also { b ->
                            b.putString("param3", it.paymentUrl)
                            b.putString("param2", owner.getString(R.string.pay_title))
                        },
                        NavMode.AddStack,
                    )
                    owner.viewModel.clearSelections()
                }

                else -> {
                    // Every other result kind ends here; the dialog's cancel action is an
                    // OpenAddCardAction bound to the owner.
                    val dialog =
                        PayFailDialogFragment().also { frag ->
                            frag.cancelAction =
                                OpenAddCardAction(
                                    owner,
                                )
                        }
                    dialog.showSafely(owner.requireActivity().supportFragmentManager, "pay.offline.fail")
                }
            }
        }
    }
}
