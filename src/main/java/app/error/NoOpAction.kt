/*
 * Function object that ignores its argument; the companion holds one shared instance.
 */
package app.error

internal class NoOpAction : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // do nothing
    }

    companion object {
        val instance: (Any?) -> Unit = NoOpAction()
    }
}
