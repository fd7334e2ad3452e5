package app

import common.RxComposer
import io.reactivex.Flowable

/** Runs an API stream on the IO scheduler and delivers it on the main thread. */
object FlowableComposer {
    @JvmStatic
    fun <T : Any> compose(flowable: Flowable<T>, name: String): Flowable<T> = RxComposer.compose(flowable, name)
}
