/*
 * A suspending call to the wallet API's forgetVerifications. The first two arguments pass straight
 * through, and the third is wrapped in ForgetVerificationsCallback.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ForgetVerificationsCallback

internal class SendForgetVerificationsAction(
    private val owner: WalletRepo,
    private val arg1: String,
    private val arg2: String,
    private val arg3: String
) {
    suspend operator fun invoke(): Any? = owner.service.getApi().forgetVerifications(
        arg1,
        arg2,
        ForgetVerificationsCallback(arg3)
    )
}
