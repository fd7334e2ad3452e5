package e4

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData for one-off events: each value set or posted reaches observers once, so an observer
 * that comes back (a rotated screen) does not see an old event again.
 */
open class EventLiveData<T> : MutableLiveData<T> {
    constructor() : super()

    /** Starts with [value], which is no event: observers are not sent it. */
    constructor(value: T) : super(value)

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }
}
