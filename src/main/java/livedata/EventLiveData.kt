package livedata

typealias EventLiveData<T> = e4.EventLiveData<T>
