package app.livedata

/** One-off events: each value reaches an observer once. */
typealias EventLiveData<T> = e4.EventLiveData<T>
