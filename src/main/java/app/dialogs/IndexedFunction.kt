package app.dialogs

import app.login.VerifyCodeRequest
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

/** A step of a stream chosen by [index]: 1 runs a VerifyCodeRequest on the item. */
class IndexedFunction(private val target: Any, private val index: Int) : Function<Any, Publisher<out Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(item: Any): Publisher<out Any> = when (index) {
        else -> (target as VerifyCodeRequest).invoke(item as String)
    }
}
