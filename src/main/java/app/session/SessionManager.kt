package app.session

/**
 * The login session of this app run: the third-party access token (empty until the member signs
 * in with the shop's third-party login), whether such a login is under way, and whether the login
 * page was opened with a deep-link scheme to return to.
 */
class SessionManager private constructor() {
    @Volatile
    var accessToken: String? = ""

    @Volatile
    var isWaitingForThirdPartyLogin: Boolean = false

    @Volatile
    var hasDeepLinkScheme: Boolean = false

    /** The member's session token after a login; null while signed out. */
    @Volatile
    var memberToken: String? = null

    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }
}
