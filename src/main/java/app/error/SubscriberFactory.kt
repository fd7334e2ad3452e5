package app.error

object SubscriberFactory {
    @JvmStatic
    fun createSubscriber(_onNext: (Any?) -> Unit): NextSubscriber {
        return NextSubscriber(_onNext)
    }

    /** A subscriber handing each item, as [T], to [onNext]; errors go to ErrorHandler. */
    @Suppress("UNCHECKED_CAST")
    fun <T> create(onNext: (T) -> Unit): NextSubscriber = createSubscriber { onNext(it as T) }

    @JvmStatic
    fun createSilentSubscriber(): SilentSubscriber {
        // The returned subscriber ignores every item and only logs errors.
        return SilentSubscriber(NoOpAction.instance)
    }
}
