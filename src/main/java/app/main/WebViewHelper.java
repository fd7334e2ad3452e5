/*
 * Applies one fixed setup to a WebView: DOM storage on, password saving off, three named
 * JavaScript interfaces removed, and a WebViewSetup mode picked by the flag. configureWebView is
 * the form with the flag false; a null WebView is ignored.
 */
package app.main;

import android.webkit.WebView;

import com.torlanix.base.config.AppConfigHelper;
import com.torlanix.utils.WebViewSetup;

import debug.DebugFlags;

public final class WebViewHelper {
    public static final void configureWebView(WebView webView) {
        configureWebViewWithFlag(webView, Boolean.FALSE);
    }

    public static void configureWebViewWithFlag(WebView webView, Boolean bool) {
        if (webView == null) {
            return;
        }
        AppConfigHelper.INSTANCE.getClass();
        // setWebContentsDebuggingEnabled is static, so it turns on debugging for every WebView in
        // the process, not just this one.
        if (AppConfigHelper.isDebugBuild() || DebugFlags.isEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setSavePassword(false);
        // bool is unboxed, so it must not be null; true selects Mode.None and false selects
        // Mode.Empty.
        if (bool.booleanValue()) {
            WebViewSetup.apply(webView.getContext(), WebViewSetup.Mode.None);
        } else {
            WebViewSetup.apply(webView.getContext(), WebViewSetup.Mode.Empty);
        }
    }
}
