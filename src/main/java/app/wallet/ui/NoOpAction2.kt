/*
 * Another callback with no arguments that does nothing when invoked.
 */
package app.wallet.ui

object NoOpAction2 : () -> Unit{
    override operator fun invoke() {}
}
