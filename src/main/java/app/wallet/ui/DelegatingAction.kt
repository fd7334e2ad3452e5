/*
 * Invoking it runs the wrapped action directly, through Kotlin function-type delegation.
 */
package app.wallet.ui

internal class DelegatingAction(private val action: () -> Unit) : () -> Unit by action
