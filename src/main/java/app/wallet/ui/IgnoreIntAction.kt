/*
 * Serves as an (Int) -> Unit callback that discards the index it receives.
 */
package app.wallet.ui

object IgnoreIntAction : Function1<Int, Unit> {
    override fun invoke(index: Int) {
    }
}
