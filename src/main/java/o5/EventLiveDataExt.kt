package o5

import androidx.lifecycle.MutableLiveData

/** Posts an event that carries no value. */
fun <T> MutableLiveData<T?>.postEvent() = EventLiveDataUtils.sendEvent(this)
