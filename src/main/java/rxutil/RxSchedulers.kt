package rxutil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Runs a stream on the IO scheduler and delivers it on the main thread. */
object RxSchedulers {
    @JvmStatic
    fun <T : Any> applySchedulers(flowable: Flowable<T>): Flowable<T> =
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
