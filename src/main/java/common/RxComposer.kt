package common

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs an API stream on the IO scheduler and delivers it on the main thread.
 */
object RxComposer {
    /** [name] names the composed expression, for the caller's null check message. */
    @JvmStatic
    fun <T : Any> compose(flowable: Flowable<T>, name: String): Flowable<T> =
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
