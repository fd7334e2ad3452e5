package badge

/** What a sale page's purchase badges mean for the member. */
sealed class BadgeResult {
    /** The member holds one of the badges the page asks for. */
    object Found : BadgeResult()

    /** The page asks for no badge: open to everyone. */
    object Promo : BadgeResult()

    /** The page asks for badges the member does not hold. */
    data class Badges(val badges: List<String>) : BadgeResult()

    /** The page's listing info is missing, so it can't be bought. */
    object None : BadgeResult()
}
