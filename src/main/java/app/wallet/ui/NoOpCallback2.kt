/*
 * Singleton callable that ignores its argument and always returns null.
 */
package app.wallet.ui

object NoOpCallback2 : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? {
        return null
    }
}
