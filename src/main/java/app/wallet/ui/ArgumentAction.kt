/*
 * Binds one argument to a callback, giving a no-argument action.
 */
package app.wallet.ui

private class ArgumentAction<T>(
    val callback: (T) -> Unit,
    val argument: T
) : () -> Unit {
    override operator fun invoke() = callback(argument)
}
