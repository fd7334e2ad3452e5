/*
 * Serves as a CardEvent callback that accepts each event and does nothing with it.
 */
package app.wallet.ui

object IgnoreResultAction2 : Function1<CardEvent, Unit> {
    override fun invoke(event: CardEvent) {
    }
}
