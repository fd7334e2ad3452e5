/*
 * A callback with no arguments that does nothing when invoked.
 */
package app.wallet.ui

object EmptyAction : () -> Unit{
    override operator fun invoke() {}
}
