package brabedor

/**
 * Callback that does nothing.
 */
class NoOpCallback : () -> Unit {
    override fun invoke() = Unit

    /**
     * Stateless, so one shared instance can serve every caller.
     */
    companion object {
        val instance = NoOpCallback()
    }
}
