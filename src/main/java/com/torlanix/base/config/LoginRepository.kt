/*
 * Keeps the debug menu's cart WebView switch, custom page URL and custom cookie domain in one
 * private preferences file, each bound through PreferenceDelegate under its own key with false or
 * "" as default.
 */
package com.torlanix.base.config

import android.content.Context
import android.content.SharedPreferences
import preference.PreferenceDelegate

/** The shopping cart WebView test settings of the debug menu. */
class LoginRepository(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("com.torlanix.shoppingcart.webview", Context.MODE_PRIVATE)

    var webViewEnabled: Boolean by PreferenceDelegate(prefs, "webViewEnabled", false)
    var customWebViewUrl: String by PreferenceDelegate(prefs, "customWebViewUrl", "")
    var customCookieDomain: String by PreferenceDelegate(prefs, "customCookieDomain", "")
}
