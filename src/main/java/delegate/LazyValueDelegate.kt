package delegate

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A read-only property whose value is made by lazy on first read. */
class LazyValueDelegate<T>(private val lazy: Lazy<T>) : ReadOnlyProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = lazy.value
}
