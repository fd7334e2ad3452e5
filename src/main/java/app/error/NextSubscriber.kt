/*
 * Subscriber that forwards each emitted item, unchanged, to the given action.
 */
package app.error

class NextSubscriber(
        val action: (Any?) -> Unit
) : BaseSubscriber<Any>() {
    override fun onNext(t: Any?) {
        action.invoke(t)
    }
}
