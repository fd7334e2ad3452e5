package app.evlalin

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import livedata.EventLiveData

class LineBindingPrivacyViewModel(@JvmField val repo: LineBindingPrivacyRepo) : ViewModel() {

    /** Exposes the HTML string on success */
    @JvmField
    val htmlResult = lazy { EventLiveData<String>() }

    /** Loading state, true while the policy is being fetched */
    @JvmField
    val loadingState = lazy { EventLiveData<Boolean>() }

    fun getLoadingState(): EventLiveData<Boolean> = loadingState.value

    /**
     * Fetches the privacy policy and posts the HTML string to [htmlResult].
     * Posts true / false to [loadingState] around the request.
     *
     * @param logErrors When true, errors are sent to the error handler.
     */
    fun getLineBindingPrivacyPolicyHtml(
        scope: CoroutineScope,
        logErrors: Boolean = true,
    ) {
        // Runs in the caller's scope, not viewModelScope, so the fetch lives and is cancelled with
        // that scope.
        scope.launch {
            LoadPrivacyHtmlTask(
                logErrors = logErrors,
                viewModel = this@LineBindingPrivacyViewModel
            ).run()
        }
    }
}
