/*
 * Deletes a payment method through the wallet API. Each invoke sends the stored id, session token
 * and passcode, plus the grant code wrapped as GrantRequest(Grant(...)), and returns the API
 * result.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.Grant
import com.garravio.sdk.wallet.GrantRequest

internal class DeletePaymentMethodCall(
    private val repo: WalletRepo,
    private val paymentMethodId: String,
    private val sessionToken: String,
    private val passcode: String,
    private val grantCode: String) {
    suspend operator fun invoke() =
        repo.service.getApi().deletePaymentMethod(paymentMethodId, sessionToken, passcode, GrantRequest(Grant(grantCode)))
}
