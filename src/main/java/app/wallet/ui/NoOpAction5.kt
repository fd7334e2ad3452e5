/*
 * Shared action that does nothing, for slots that require a callback.
 */
package app.wallet.ui

object NoOpAction5 : () -> Unit {
    override fun invoke() = Unit
}
