/*
 * Fetches the open-card present validation for the configured shop and passes it to Rx emitters. A
 * result goes to successEmitter through PresentValidationEmitter. Any throwable, whether from the
 * request or from the emission, is optionally reported and then sent to errorEmitter.onError.
 */
package app.brivanor.binding

import api.coroutines.ApiServiceProvider
import app.error.ErrorHandler
import com.torlanix.data.model.brivanor.presentvalidation.MemberPresentValidation
import com.torlanix.data.model.brivanor.presentvalidation.RequestPresentType
import io.reactivex.FlowableEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OpenCardValidationCoroutine(
    val reportErrors: Boolean,
    val appRepo: AppConfigHolder,
    val successEmitter: FlowableEmitter<MemberPresentValidation>,
    val errorEmitter: FlowableEmitter<MemberPresentValidation>,
) {
    suspend fun run() {
        try {
            val result = ApiServiceProvider.getMemberPresentValidation(
                appRepo.config.getShopId(),
                RequestPresentType.OpenCard.value
            )
            // Emission switches to Dispatchers.Main, so the downstream onNext handlers run on the
            // main thread.
            withContext(Dispatchers.Main) {
                PresentValidationEmitter(successEmitter, result).emit()
            }
        } catch (error: Throwable) {
            if (reportErrors) {
                ErrorHandler.handleError(error)
            }
            // errorEmitter is notified whether reportErrors is true or false.
            errorEmitter.onError(error)
        }
    }
}
