package com.torlanix.module.coupon.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.dialogs.MultiActionClickListener
import com.torlanix.R

/**
 * The shop's web page where the store to take a coupon at is chosen (args of
 * RouteBuilders.couponSelectStoreRoute: couponJson, webViewUrl). A page that fails to load offers
 * to load it again or to close.
 */
class CouponSelectStoreWebViewFragment : Fragment() {
    /** The page this fragment shows, null when the route gave none. */
    val pageUrl: String? get() = arguments?.getString("webViewUrl")

    private var webView: WebView? = null

    fun currentWebView(): WebView? = webView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).also { view ->
            view.settings.javaScriptEnabled = true
            view.webViewClient = object : WebViewClient() {
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    if (request.isForMainFrame) showLoadError()
                }
            }
            webView = view
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageUrl?.let { webView?.loadUrl(it) }
    }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }

    fun showLoadError() {
        if (!isAdded) return
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.network_error)
            .setPositiveButton(R.string.coupon_select_store_reload, MultiActionClickListener(this, 1))
            .setNegativeButton(R.string.cancel) { _, _ -> activity?.finish() }
            .setCancelable(false)
            .show()
    }
}
