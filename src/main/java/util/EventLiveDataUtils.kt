package util

import androidx.lifecycle.MutableLiveData

object EventLiveDataUtils {
    /** Sends the current value again, so observers see a change made inside it. */
    @JvmStatic
    fun <T> notifyValueChanged(liveData: MutableLiveData<T>) {
        @Suppress("UNCHECKED_CAST")
        liveData.value = liveData.value as T
    }
}
