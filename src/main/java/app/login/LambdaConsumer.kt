package app.login

import io.reactivex.functions.Consumer

/** Adapts a Kotlin function to an RxJava Consumer. */
class LambdaConsumer<T : Any>(private val callback: (T) -> Unit) : Consumer<T> {
    /**
     * Each emitted item is passed unchanged; exceptions from callback propagate into RxJava.
     */
    override fun accept(result: T) {
        callback(result)
    }
}
