/*
 * Uploads the photo bytes through the view model's repo and turns the outcome into view model
 * state. A 200 or 204 response launches onPhotoUploaded in the view model's scope. Any other code
 * clears the loading and button states and posts an ApiErrorEvent built from that response. A
 * thrown exception clears the same states and is passed to ErrorHandler only when logErrors is
 * set. Only an HttpException is mapped to an error posted on appVersionState.
 */
package app.brivanor

import androidx.lifecycle.viewModelScope
import api.ApiResponses
import app.error.ErrorCode
import app.error.ErrorHandler
import app.logging.ApiErrorEvent
import app.referee.link.HttpErrorMapper
import app.uistate.ButtonState
import app.uistate.LoadingState
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Uploads a member photo to S3 and reports the outcome through the view model's live data.
 */
class UploadPhotoToS3Lambda(
    private val logErrors: Boolean,
    private val viewModel: BrivaNorViewModel,
    private val fileKey: String,
    private val headers: Map<String?, String?>,
    private val photoBytes: ByteArray
) {
    suspend fun run() {
        try {
            val response = viewModel.repo.uploadPhotoToS3(fileKey, headers, photoBytes)
            // A null response fails both checks, so it takes the else branch: the states are
            // cleared, but no error event is posted because the let block is skipped.
            if ((response?.code() == 200) || (response?.code() == 204)) {
                viewModel.viewModelScope.launch {
                    viewModel.onPhotoUploaded()
                }
            } else {
                viewModel.eventSource.postValue(LoadingState(false))
                viewModel.memberPointsState.postValue(ButtonState(false))
                try {
                    response?.let {
                        // If validate throws, the inner catch swallows it and no error event is
                        // posted.
                        ApiResponses.validate(it)
                        viewModel.appVersionState.postValue(
                            ApiErrorEvent(
                                responseStatus = it.code(),
                                url = fileKey,
                                method = it.raw().request.method,
                                responseBody = it.errorBody()?.string() ?: "",
                                errorCode = ErrorCode.build(
                                    ErrorCode.ErrorSource.AWS,
                                    "001",
                                    "01",
                                    ErrorCode.ErrorModule.BrivaNor
                                )
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Reporting the failed upload is best effort.
                }
            }
        } catch (e: Throwable) {
            if (logErrors) {
                ErrorHandler.handleError(e)
            }
            viewModel.eventSource.postValue(LoadingState(false))
            viewModel.memberPointsState.postValue(ButtonState(false))
            // Other throwables only reset the states; nothing reaches appVersionState.
            if (e is HttpException) {
                viewModel.appVersionState.postValue(
                    HttpErrorMapper.map(
                        e,
                        ErrorCode.build(
                            ErrorCode.ErrorSource.AWS,
                            "001",
                            "99",
                            ErrorCode.ErrorModule.BrivaNor
                        )
                    )
                )
            }
        }
    }
}
