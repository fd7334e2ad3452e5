/*
 * Verifies a login code through the API. The API takes userId before code.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.LoginRequest

suspend fun verifyLoginCoroutine(walletRepo: WalletRepo, code: String, userId: String) =
    walletRepo.service.getApi().verifyLogin(userId, LoginRequest(code))
