package app.main

import common.RxComposer
import io.reactivex.Flowable

/** Runs an API call's stream on the IO scheduler and delivers it on the main thread. */
fun <T : Any> Flowable<T>.wrapApiCall(): Flowable<T> = RxComposer.compose(this, "wrapApiCall")
