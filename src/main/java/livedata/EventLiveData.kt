package livedata

/** The one-off event LiveData, under the name the LINE binding and member barcode code import. */
typealias EventLiveData<T> = e4.EventLiveData<T>
