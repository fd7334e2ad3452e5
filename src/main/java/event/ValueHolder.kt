package event

/** An event's value, handed out once: the first unwrap gives it, later ones null. */
class ValueHolder<T>(private val value: T) {
    private var taken = false

    fun unwrap(): T? {
        if (taken) return null
        taken = true
        return value
    }
}
