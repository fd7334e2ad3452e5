/*
 * Stores each token it receives on the SelectedCard, replacing the previous one.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.SelectedCard

class TokenUpdateReference2(
    private val receiver: SelectedCard,
) : Function1<String, Unit> {
    override fun invoke(token: String) {
        receiver.token = token
    }
}
