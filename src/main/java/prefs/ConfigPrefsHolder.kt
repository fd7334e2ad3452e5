package prefs

import kotlin.reflect.KProperty

/** Delegates a property to a lazily made preferences object: made on first read, then kept. */
class ConfigPrefsHolder<T>(private val holder: Lazy<T>) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = holder.value
}
