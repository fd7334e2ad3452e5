package h0

/** An optional query variable: [a] its value, [b] whether it was given at all. */
class OptionalInput<V>(@JvmField val a: V?, @JvmField val b: Boolean) {
    companion object {
        fun <V> of(value: V?): OptionalInput<V> = OptionalInput(value, true)

        fun <V> absent(): OptionalInput<V> = OptionalInput(null, false)
    }
}
