/*
 * Names e4's one-off event LiveData for code in this package.
 */
package eventlivedata

typealias EventLiveData<T> = e4.EventLiveData<T>
