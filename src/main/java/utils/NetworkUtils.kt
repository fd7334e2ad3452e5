package utils

import app.session.SessionManager

/** The member's session as the click handlers ask about it. */
object NetworkUtils {
    /** Whether a member is signed in on this device. */
    @JvmStatic
    fun isLoggedIn(): Boolean = SessionManager.getInstance().memberId != 0
}
