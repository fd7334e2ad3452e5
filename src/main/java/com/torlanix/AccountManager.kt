package com.torlanix

import android.webkit.CookieManager

/** The member's sign-in on this device: the session cookies that the shop's pages set. */
class AccountManager {
    /** Ends the sign-in: the session cookies go. */
    fun logout() {
        CookieManager.getInstance().apply {
            removeAllCookies(null)
            flush()
        }
    }
}
