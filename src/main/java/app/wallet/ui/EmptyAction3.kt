/*
 * Do-nothing action, for places where a callback is required but nothing should happen.
 */
package app.wallet.ui

object EmptyAction3 : () -> Unit {
    override fun invoke() {}
}
