/*
 * Forwards each new token to the selected card's updateToken.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.SelectedCard

private class TokenUpdateReference(
    private val receiver: SelectedCard
) : (String) -> Unit {
    override fun invoke(token: String) {
        receiver.updateToken(token)
    }
}
