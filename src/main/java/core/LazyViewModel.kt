package core

/** A view found on first use. */
typealias LazyViewModel<T> = Lazy<T>
