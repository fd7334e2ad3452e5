/*
 * Gives e4.EventLiveData, the one-off event LiveData, this package's name.
 */
package event

typealias EventLiveData<T> = e4.EventLiveData<T>
