package app.error

object SubscriberFactory {
    @JvmStatic
    fun createSubscriber(_onNext: (Any?) -> Unit): NextSubscriber {
        return NextSubscriber(_onNext)
    }

    @JvmStatic
    fun createSilentSubscriber(): SilentSubscriber {
        // The returned subscriber ignores every item and only logs errors.
        return SilentSubscriber(NoOpAction.instance)
    }
}
