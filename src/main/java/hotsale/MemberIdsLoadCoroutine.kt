/*
 * Fetches member ids from MemberCollectionRepo and emits them on the main dispatcher. Any failure
 * other than cancellation is reported if reportErrors is set, then sent as onError to the separate
 * error emitter.
 */
package hotsale

import io.reactivex.FlowableEmitter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

import app.error.ErrorHandler
import membercollection.MemberCollectionRepo

class MemberIdsLoadCoroutine(
    val reportErrors: Boolean,
    val resultEmitter: FlowableEmitter<List<String>>,
    val errorEmitter: FlowableEmitter<*>
) {
    suspend operator fun invoke() {
        try {
            val memberIds = MemberCollectionRepo().fetchMemberIds()
            withContext(Dispatchers.Main) { MemberIdsEmitCoroutine(resultEmitter, memberIds).invoke() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if (reportErrors) ErrorHandler.handleError(e)
            errorEmitter.onError(e)
        }
    }
}
