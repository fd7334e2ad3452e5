package uistate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** States by key, in insertion order; [state] gives the whole map after each change. */
class MutableStateMap<K, V> {
    val map = LinkedHashMap<K, V>()
    private val _state = MutableLiveData<Map<K, V>>(emptyMap())
    val state: LiveData<Map<K, V>> = _state

    fun get(key: K): V? = map[key]

    fun put(key: K, value: V) {
        map[key] = value
        _state.postValue(LinkedHashMap(map))
    }

    fun putAll(values: Map<K, V>) {
        map.putAll(values)
        _state.postValue(LinkedHashMap(map))
    }
}
