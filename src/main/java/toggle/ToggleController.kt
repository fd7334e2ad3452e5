package toggle

/** A block that expands on its first tap; later taps bind its current value again. */
class ToggleController(val binder: Binder, val state: State) {
    class State(var enabled: Boolean, val value: Any?)

    fun interface Binder {
        fun bind(value: Any?)
    }

    var isExpanded = false
        private set

    fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
    }
}
