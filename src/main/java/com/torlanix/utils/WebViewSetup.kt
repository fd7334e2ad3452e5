package com.torlanix.utils

import android.content.Context
import android.webkit.CookieManager

/**
 * The process-wide web state an app WebView starts with: the shared cookie store of the context's
 * process, which every WebView of the app reads and writes.
 */
object WebViewSetup {
    enum class Mode {
        /** No cookies: pages neither get nor set any. */
        None,

        /** The cookie store as it is, nothing added: pages get and set cookies. */
        Empty,
    }

    @JvmStatic
    fun apply(context: Context, mode: Mode) {
        CookieManager.getInstance().setAcceptCookie(mode == Mode.Empty)
    }
}
