package app.login

import io.reactivex.functions.Consumer

/** Adapts a Kotlin function to an RxJava Consumer. */
class FunctionConsumer<T : Any>(private val callback: (T) -> Unit) : Consumer<T> {
    override fun accept(result: T) {
        // Same as LambdaConsumer: each item goes straight to callback.
        callback(result)
    }
}
