package provider

/** Gives an instance of [T] on each [get]. */
fun interface InstanceProvider<T> {
    fun get(): T
}
