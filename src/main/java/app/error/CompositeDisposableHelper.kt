package app.error

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Collects a screen's subscriptions so they can be disposed together with the screen.
 */
class CompositeDisposableHelper {
    val compositeDisposable = CompositeDisposable()

    fun add(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }
}
