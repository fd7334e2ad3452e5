package app.brivanor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ErrorCode
import app.error.ErrorHandler
import app.logging.ApiErrorEvent
import app.uistate.ButtonState
import app.uistate.LoadingState
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.retrofit.DisplayCodeException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The member zone's photo: uploads a new one to the storage the shop names and reports the
 * outcome through its live data.
 */
class BrivaNorViewModel : ViewModel() {
    val repo = BrivaNorRepo()

    /** The loading indicator. */
    val eventSource = MutableLiveData<LoadingState>()

    /** Whether the photo action waits for its upload. */
    val memberPointsState = MutableLiveData<ButtonState>()

    /** A failed request, to report. */
    val appVersionState = MutableLiveData<ApiErrorEvent>()

    /** The member's photo URL after an upload went through. */
    val memberPhoto = MutableLiveData<String?>()

    /** The shop's LINE login channel id, once fetched. */
    val lineChannelId = MutableLiveData<String>()

    /** Asks the shop where the photo goes, then uploads it there. */
    fun uploadPhoto(photoBytes: ByteArray) {
        eventSource.postValue(LoadingState(true))
        memberPointsState.postValue(ButtonState(true))
        viewModelScope.launch {
            val info = try {
                repo.getPhotoUploadInfo(AppConfigHelper.getShopId()).first()!!
            } catch (e: Throwable) {
                ErrorHandler.handleError(e)
                eventSource.postValue(LoadingState(false))
                memberPointsState.postValue(ButtonState(false))
                return@launch
            }
            UploadPhotoToS3Lambda(true, this@BrivaNorViewModel, info.FileKey, info.Headers, photoBytes).run()
        }
    }

    /** The upload went through: reads the member's photo again and ends the loading. */
    suspend fun onPhotoUploaded() {
        val photoUrl = try {
            repo.getMemberInfo(AppConfigHelper.appId()).first()?.PhotoUrl
        } catch (e: Throwable) {
            ErrorHandler.handleError(e)
            null
        }
        eventSource.postValue(LoadingState(false))
        memberPointsState.postValue(ButtonState(false))
        memberPhoto.postValue(photoUrl)
    }

    /** A member zone error with step code "99" from the given source. */
    fun createDisplayCodeException(errorCode: api.error.ErrorCode.ErrorSource, errorMessageCode: String): DisplayCodeException =
        DisplayCodeException(ErrorCode.build(errorCode.source, errorMessageCode, "99", ErrorCode.ErrorModule.BrivaNor))

    companion object {
        @JvmStatic
        fun createDisplayCodeException(viewModel: BrivaNorViewModel, errorCode: ErrorCode.ErrorSource, errorMessageCode: String): DisplayCodeException =
            DisplayCodeException(ErrorCode.build(errorCode, errorMessageCode, "99", ErrorCode.ErrorModule.BrivaNor))
    }
}
