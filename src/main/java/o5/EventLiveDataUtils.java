package o5;

import androidx.lifecycle.MutableLiveData;

public final class EventLiveDataUtils {
    private EventLiveDataUtils() {
    }

    /**
     * Posts an event that carries no value, for events such as a finished countdown.
     */
    public static <T> void sendEvent(MutableLiveData<T> liveData) {
        liveData.postValue(null);
    }
}
