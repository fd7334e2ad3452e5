/*
 * Maps every input, null included, to null.
 */
package app.wallet.ui

internal object NullMapper : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
