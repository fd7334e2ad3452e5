/*
 * Holds one verification request's arguments and, when send is suspended on, passes them to the
 * repository API, with verificationCode sent as the grant.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.VerificationRequest

internal class SendVerificationsCoroutine(
    val repo: WalletRepo,
    val accessToken: String,
    val verificationCode: String,
    val contact: String) {
    suspend fun send() {
        return repo.service.getApi().sendVerification(
            token = accessToken,
            grant = verificationCode,
            request = VerificationRequest(contact)
        )
    }
}
