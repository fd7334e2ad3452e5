package badge

object ProductTrackingUtils {
    /**
     * Checks a page's badges (null: listing info missing) against the items the member holds,
     * compared as text.
     */
    fun resolveBadges(badges: List<String>?, products: List<Any?>): BadgeResult {
        val held = products.mapNotNull { it?.toString() }
        return when {
            badges == null -> BadgeResult.None
            badges.isEmpty() -> BadgeResult.Promo
            badges.any { it in held } -> BadgeResult.Found
            else -> BadgeResult.Badges(badges)
        }
    }
}
