/*
 * Pushes a single validation result into a Flowable emitter with onNext and does not complete the
 * stream.
 */
package app.brivanor.binding

import com.torlanix.data.model.brivanor.presentvalidation.MemberPresentValidation
import io.reactivex.FlowableEmitter

class PresentValidationEmitter(
    val emitter: FlowableEmitter<MemberPresentValidation>,
    val validation: MemberPresentValidation,
) {
    suspend fun emit() {
        emitter.onNext(validation)
    }
}
