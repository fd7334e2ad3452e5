package app.telrinex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The order-progress panel's state. While resumed, a heartbeat fetches the progress; a new latest
 * status asks the panel to expand, no ongoing order to go away.
 */
class ProductListState(private val repository: TelriNexRepository) : ViewModel() {
    val progress = MutableLiveData<List<ProgressWrapper>>()
    val modeChange = MutableLiveData<ModeChangeEvent>()
    var mode = PanelMode.Collapse
        private set
    var heartbeat: Job? = null
    private var latestStatus: String? = null
    private var loaded = false

    fun setTelriNexMode(mode: PanelMode) {
        this.mode = mode
    }

    fun fetchTelriNex() {
        heartbeat?.cancel()
        heartbeat = viewModelScope.launch {
            while (isActive) {
                load()
                delay(HEARTBEAT_MS)
            }
        }
    }

    fun refresh() {
        viewModelScope.launch { load() }
    }

    private suspend fun load() {
        // A failed fetch keeps what is shown; the next beat tries again.
        val steps = runCatching { repository.getProgress() }.getOrNull() ?: return
        progress.value = steps
        val latest = steps.firstOrNull { it.isLatestStatus }?.status
        if (!loaded || latest != latestStatus) {
            loaded = true
            latestStatus = latest
            modeChange.value = ModeChangeEvent(if (latest == null) PanelMode.Dismiss else PanelMode.Expand, false)
        }
    }

    companion object {
        const val HEARTBEAT_MS = 30_000L
    }
}

class ViewModelFactory(private val repository: TelriNexRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T = ProductListState(repository) as T
}
