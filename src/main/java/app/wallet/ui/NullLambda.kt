/*
 * A function object that ignores its argument and always returns null.
 */
package app.wallet.ui

private object NullLambda : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = null
}
