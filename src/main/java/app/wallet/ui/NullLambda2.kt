/*
 * Function object that ignores its argument and always returns null.
 */
package app.wallet.ui

object NullLambda2 : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return null
    }
}
