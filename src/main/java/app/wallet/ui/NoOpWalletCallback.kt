/*
 * WalletEvent callback that ignores its argument and does nothing.
 */
package app.wallet.ui

private object NoOpWalletCallback: (WalletEvent) -> Unit {
    override fun invoke(p1: WalletEvent) {

    }
}
