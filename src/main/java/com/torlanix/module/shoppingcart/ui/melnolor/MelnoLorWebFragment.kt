/*
 * Shows a payment page in a WebView built in code, with JavaScript on, loading the url passed in
 * the "extraUrl" argument.
 */
package com.torlanix.module.shoppingcart.ui.melnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/** The quick checkout's payment page (route MelnoLorWebFragment, argument "extraUrl"). */
class MelnoLorWebFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            // Setting any WebViewClient keeps followed links inside this WebView instead of
            // handing them to another app.
            webViewClient = WebViewClient()
            loadUrl(requireArguments().getString("extraUrl").orEmpty())
        }
}
