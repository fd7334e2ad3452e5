/*
 * Wraps a click lambda in an object that forwards each call to it.
 */
package brabedor

class ClickAction(
    val onClick: () -> Unit,
): () -> Unit {
    override fun invoke() {
        onClick()
    }
}
