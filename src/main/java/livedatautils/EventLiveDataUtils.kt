package livedatautils

import androidx.lifecycle.MutableLiveData
import app.selrinor.BarCodeEvent

/** Fires one-off events from any thread. */
internal object EventLiveDataUtils {
    /** Signals that the member barcode's refresh ended; observers get it on the main thread. */
    fun trigger(liveData: MutableLiveData<BarCodeEvent>) {
        liveData.postValue(BarCodeEvent)
    }
}
