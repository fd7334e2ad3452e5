package app.error

import io.reactivex.subscribers.DisposableSubscriber

/**
 * Rx subscriber whose errors go to ErrorHandler; completion needs no handling.
 */
abstract class BaseSubscriber<T> : DisposableSubscriber<T>() {
    override fun onError(e: Throwable?) {
        ErrorHandler.handleError(e)
    }

    override fun onComplete() {
    }
}
