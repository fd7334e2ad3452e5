package sleepreminder

/** After how many days without use the sleep reminder push is sent; the debug menu sets 1 for tests. */
object SleepReminderState {
    @JvmStatic
    var days: Long = 60L
}
