package lazy

/** A value made on first use, readable where a Lazy is taken. */
interface LazyValue<out T> : Lazy<T>
