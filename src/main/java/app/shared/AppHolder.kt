package app.shared

/** Holds the current BannerViewHolder instance. */
object AppHolder {
    /**
     * Exposed as a plain static field for Java callers; null until assigned.
     */
    @JvmField
    var current: BannerViewHolder? = null
}
