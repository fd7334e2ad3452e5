/*
 * Sends a login-intent request, wrapping the identifier in a CardItem.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.CardItem

private class LoginIntentSuspendLambda(
    val repository: WalletRepo,
    val loginIdentifier: String
) {
    suspend operator fun invoke() = repository.service.getApi().loginIntent(CardItem(loginIdentifier))
}
