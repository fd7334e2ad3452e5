/*
 * Callable that pushes one list of member ids to a Flowable emitter.
 */
package hotsale

import io.reactivex.FlowableEmitter

class MemberIdsEmitCoroutine(val emitter: FlowableEmitter<List<String>>, val ids: List<String>) {
    operator fun invoke() {
        emitter.onNext(ids)
    }
}
