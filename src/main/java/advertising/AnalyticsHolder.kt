package advertising

/** The app's analytics: the login page takes it up lazily, when it opens. */
object AnalyticsHolder {
    val lazyInstance: Lazy<AnalyticsHolder> = lazy { this }
}
