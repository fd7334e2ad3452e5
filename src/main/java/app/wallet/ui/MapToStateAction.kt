/*
 * Converts each wallet event to a state via WalletState.fromEvent, then passes it on.
 */
package app.wallet.ui

internal class MapToStateAction(private val onResult: (WalletState) -> Unit) : (WalletEvent) -> Unit {

    override fun invoke(event: WalletEvent) = onResult(WalletState.fromEvent(event))
}
