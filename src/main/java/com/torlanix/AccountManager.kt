package com.torlanix

import android.webkit.CookieManager
import app.session.SessionManager

/** The member's sign-in on this device: the app's session and the cookies that the shop's pages set. */
class AccountManager {
    /** Ends the sign-in: the session and the session cookies go. */
    fun logout() {
        SessionManager.getInstance().signOut()
        CookieManager.getInstance().apply {
            removeAllCookies(null)
            flush()
        }
    }
}
