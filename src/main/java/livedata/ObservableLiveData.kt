package livedata

import androidx.lifecycle.MutableLiveData

/** A LiveData that views observe and that its owner sets. */
open class ObservableLiveData<T> : MutableLiveData<T>()
