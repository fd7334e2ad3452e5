/*
 * Holds the repository plus two lazily created event streams, one for loading state and one for
 * bar code completion.
 */
package app.selrinor

import androidx.lifecycle.ViewModel
import livedata.EventLiveData

internal class SelriNorViewModel(
    val repo: SelriNorRepository,
) : ViewModel() {

    val _doneEvent by lazy {
        EventLiveData<BarCodeEvent>()
    }

    val _loadingState by lazy {
        EventLiveData<LoadingState>()
    }
}
