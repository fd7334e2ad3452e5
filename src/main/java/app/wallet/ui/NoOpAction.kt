/*
 * An action that does nothing, for callers that require a callback.
 */
package app.wallet.ui

object NoOpAction : () -> Unit { override fun invoke() {} }
