/*
 * Sends the code and grant id to the wallet API's verifyForgetCode call for the given user and
 * token, and returns its result.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.VerifyCodeRequest

suspend fun verifyForgetVerificationCodeCoroutine(
    walletRepo: WalletRepo,
    userId: String,
    userToken: String,
    code: String,
    grantId: String
) =
    walletRepo.service.getApi()
        .verifyForgetCode(userId, userToken, VerifyCodeRequest(code, grantId))
