/*
 * A callback over ErrorData2 that drops every error it is given.
 */
package app.wallet.ui

object IgnoreResultAction : (ErrorData2) -> Unit {
    override fun invoke(errorData: ErrorData2) {
    }
}
