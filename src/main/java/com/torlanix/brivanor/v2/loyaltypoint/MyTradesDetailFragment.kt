package com.torlanix.brivanor.v2.loyaltypoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/** The order behind a loyalty point record (route MyTradesDetailV2, argument "url"): the shop's page for it. */
class MyTradesDetailFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            webViewClient = WebViewClient()
            loadUrl(requireArguments().getString("url").orEmpty())
        }
}
