package productcheck

/** What a sale page's purchase badges mean for the member about to buy it. */
sealed class CheckResult {
    /** The page asks for no badge. */
    object Pass : CheckResult()

    /** The member holds [badge], one of those the page asks for. */
    data class PassWithNotice(val badge: String) : CheckResult()

    /** The member lacks the badges the page asks for; [message] names them. */
    data class Message(val message: String) : CheckResult()

    /** The page's listing info is missing: only its page tells more. */
    object Redirect : CheckResult()
}
