package rx

import common.RxComposer
import io.reactivex.Flowable

object FlowableUtils {
    /** Runs the call on the IO scheduler and delivers it on the main thread. */
    @JvmStatic
    fun <T : Any> schedule(flowable: Flowable<T>): Flowable<T> = RxComposer.compose(flowable, "schedule")
}
