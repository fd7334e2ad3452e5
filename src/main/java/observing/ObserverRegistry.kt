package observing

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.launch
import uistate.MutableEventFlow
import uistate.MutableStateMap

/**
 * Observes one key of a state map or event flow for a card, and keeps in [actions] what undoes
 * each observation.
 */
class ObserverRegistry {
    val actions = mutableListOf<() -> Unit>()

    /** The key's state, now and after each change, while the owner lives. */
    fun <K, V> observe(states: MutableStateMap<K, V>, owner: LifecycleOwner, key: K, observer: Observer<V>) {
        val forKey = Observer<Map<K, V>> { map -> map[key]?.let(observer::onChanged) }
        states.state.observe(owner, forKey)
        actions += { states.state.removeObserver(forKey) }
    }

    /** The key's events while the owner is started. */
    fun <K, E> observe(events: MutableEventFlow<K, E>, owner: LifecycleOwner, key: K, observer: Observer<E>) {
        val job = owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.events.collect { (k, event) -> if (k == key) observer.onChanged(event) }
            }
        }
        actions += { job.cancel() }
    }
}
