/*
 * Hosts the card entry web page: the entry URL, mode, pay type and optional title come from the
 * arguments in onCreate, and onViewCreated sets up the toolbar and WebView and then loads that
 * URL. Page script reaches the app through the "android" bridge. getAppInfo answers requests for
 * app data, and triggerApp acts on events the page sends. Both do nothing unless the page shown
 * now has the same origin as the entry URL. RedirectWebViewClient records each page URL as it
 * starts loading. It also catches the finish callback path, hands the outcome back as a fragment
 * result and closes this screen.
 */
package com.garravio.sdk.wallet

import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.garravio.sdk.wallet.data.jsi.TriggerEventType
import com.garravio.sdk.wallet.data.jsi.TriggerPayloadAdapter
import com.garravio.sdk.wallet.view.SimpleToolBar
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.wallet.ui.BackPressRunnable
import common.JsonCodec
import common.JsonMapper
import app.wallet.ui.ShowResultDialogRunnable
import app.wallet.ui.WalletUi
import core.PaymentCore
import statusbar.setStatusBarColor
import storage.Preferences

internal class AddCreditCardFragment : Fragment() {

    /**
     * Entry URL from "param3". It is loaded once in onViewCreated and is the origin every bridge
     * call is checked against. While it is null, nothing loads and every bridge call is refused.
     */
    private var url: String? = null

    /**
     * Parsed from "param2". It picks the default title and is reported both to the page and in the
     * finish result.
     */
    private var mode: PanelMode = PanelMode.Add

    /**
     * Read from "param1", or empty when absent. It is only sent to the page in the CreditCardPage
     * reply.
     */
    private var payType: String = ""

    /** The title a page opened with one under "param2" (the bank's page of a payment) shows; else the mode's. */
    private var title: String? = null

    /**
     * Scoped to the hosting activity, so the token, user and status bar style are the ones other
     * fragments of that activity see.
     */
    private val viewModel: VerifyFragmentViewModel by activityViewModels()

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val paymentCore: PaymentCore by lazy {
        PaymentCore(requireContext())
    }

    private val preferences: Preferences by lazy {
        Preferences(requireContext())
    }

    /**
     * Set in onViewCreated. The finish path disables it before dispatching back, so that press is
     * not caught here.
     */
    internal var backCallback: OnBackPressedCallback? = null

    /**
     * Written on the UI thread by onPageStarted and read by bridge methods, which the WebView
     * calls on its own thread.
     */
    @Volatile
    private var pageUrl: String? = null

    private fun isPageFromEntryOrigin(): Boolean {
        val entry = url?.let { Uri.parse(it) } ?: return false
        val current = pageUrl?.let { Uri.parse(it) } ?: return false
        return entry.scheme.equals(current.scheme, true) &&
            entry.host.equals(current.host, true) &&
            entry.port == current.port
    }

    @JavascriptInterface
    @Throws(Exception::class)
    fun getAppInfo(payload: String): String {
        if (!isPageFromEntryOrigin()) return ""
        val data = try {
            Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter(AppInfoRequest::class.java)
                .fromJson(payload)
        } catch (e: Exception) {
            // A parse failure becomes null, which leads to the empty reply below.
            null
        }
        // With null data the search runs on "", which matches no name and falls to else.
        return when (ItemRenderer.values().find { it.name.equals(data?.type.orEmpty(), true) }) {
            ItemRenderer.Wallet -> {
                val walletInfo = WebWalletInfo(
                    publishableKey = preferences.publishableKey
                        ?: throw Exception("no publishable key"),
                    serverType = paymentCore.environment().name,
                    locale = paymentCore.locale().value,
                )
                JsonCodec.adapter(WebWalletInfo::class.java).toJson(walletInfo)
            }
            ItemRenderer.User -> {
                val pageInfo = CreditCardPageInfo(
                    token = viewModel.currentToken(),
                    userId = viewModel.currentUser().id
                )
                JsonMapper.adapter(CreditCardPageInfo::class.java).toJson(pageInfo)
            }
            ItemRenderer.CreditCardPage -> {
                // The mode is sent by name, for example "Instalment", together with the pay type
                // taken from the arguments.
                val payload = PayTypePayload(
                    mode = mode.name,
                    payType = payType
                )
                JsonMapper.adapter(PayTypePayload::class.java).toJson(payload)
            }
            else -> ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the defaults stay: no URL, Add mode, empty pay type and no title.
        arguments?.let {
            url = it.getString("param3")
            mode = PanelMode.parse(it.getString("param2"))
            // A title is kept only when "param2" is not a PanelMode name in any case. "add" leaves
            // it null so the mode's string is used, while any other text becomes the toolbar
            // title.
            title = it.getString("param2")?.takeIf { name -> PanelMode.values().none { m -> m.name.equals(name, true) } }
            payType = it.getString("param1") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarColor(
            ContextCompat.getColor(requireContext(), R.color.black_100),
            true,
            viewModel.statusBarStyle,
        )
        // The `!!` means the layout must hold both views, so the `web?.let` block below always
        // runs.
        val web = view.findViewById<WebView>(R.id.webview)!!
        val toolbar = view.findViewById<SimpleToolBar>(R.id.add_credit_card_toolbar)!!
        toolbar.setLeftIcon(
            R.drawable.icon_common_close,
            requireContext().getColor(R.color.black_900),
        ) {
            // Closing goes through the dispatcher, so it reaches backCallback like a hardware back
            // press.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        toolbar.setTitle(
            title ?: getString(
                when (mode) {
                    PanelMode.Add -> R.string.add_credit_card_title
                    PanelMode.Instalment -> R.string.open_instalment_title
                },
            )
        )
        toolbar.setTitleColor(requireContext().getColor(R.color.black_900))
        web?.let {
            web.requestFocus(View.FOCUS_DOWN)
            web.settings.apply {
                this.setSupportZoom(false)
                this.setBuiltInZoomControls(false)
                this.javaScriptEnabled = true
                this.domStorageEnabled = true
                this.loadWithOverviewMode = true
                this.useWideViewPort = true
                this.javaScriptCanOpenWindowsAutomatically = true
                this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            // Remote debugging of page content is on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled(
                0 != (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
            )
            web.webViewClient = RedirectWebViewClient()
            // Drops any objects registered under these names, so page script cannot reach them.
            web.removeJavascriptInterface("searchBoxJavaBridge_")
            web.removeJavascriptInterface("accessibility")
            web.removeJavascriptInterface("accessibilityTraversal")
            @Suppress("DEPRECATION")
            web.settings.savePassword = false
        }
        // The bridge is added before loadUrl because an interface only appears to script on page
        // loads that follow its registration.
        web.addJavascriptInterface(this, "android")
        backCallback = addBackCallback(null, false)
        url?.let { web.loadUrl(it) }
    }

    /**
     * Runs on the WebView's bridge thread, so any UI work is posted with runOnUiThread. The event
     * name picks the action. Bad JSON, an unknown event or data of the wrong type does nothing,
     * except for CloseWallet.
     */
    @JavascriptInterface
    fun triggerApp(payload: String) {
        if (!isPageFromEntryOrigin()) return
        val json = try {
            Moshi.Builder()
                .add(TriggerPayloadAdapter())
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter(TriggerPayload::class.java)
                .fromJson(payload)
        } catch (e: Exception) {
            null
        }
        val type = TriggerEventType.parse(json?.event)
        val data = json?.data
        when (type) {
            TriggerEventType.UpdateToken -> {
                // Data of any other type leaves the current token unchanged.
                val tokenData = data as? TriggerAppTokenData
                if (tokenData != null) {
                    viewModel.accessToken = tokenData.accessToken
                }
            }
            TriggerEventType.CloseWallet -> {
                val dataSubmit = data as? TriggerAppCloseData
                // Missing or mistyped data still closes, reporting "SystemError".
                val resultCode = dataSubmit?.resultCode ?: "SystemError"
                requireActivity().runOnUiThread(ShowResultDialogRunnable(this, resultCode))
            }
            TriggerEventType.Back -> {
                requireActivity().runOnUiThread(BackPressRunnable(this))
            }
            else -> Unit
        }
    }

    /**
     * Inner so it can update pageUrl and read mode and backCallback of the fragment.
     */
    private inner class RedirectWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Recorded before anything else so bridge calls from the new page are checked against
            // its own origin.
            pageUrl = url
            super.onPageStarted(view, url, favicon)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean {
            // Only the path is matched, case-insensitively, so query parameters do not affect
            // detection. A null request gives "" and never matches.
            val destination = request?.url?.path.orEmpty()
            // The page signals completion by navigating to the callback path; hand the result back and close.
            if (destination.contains("wallet/payment-method-callback/finish", true)) {
                // Null on success. Otherwise it holds the message shown once the screen closes.
                val err = request?.url?.getQueryParameter("err")
                // Kept: the back press below detaches this page at once.
                val host = activity
                // Disabled first so the back press below pops this screen instead of being caught
                // here.
                backCallback?.isEnabled = false
                // Listeners for "add.credit.card" get the mode name and the error, which is null
                // when none was given.
                activity?.supportFragmentManager?.let { manager ->
                    manager.setFragmentResult(
                        "add.credit.card",
                        Bundle().apply {
                            putString("param2", mode.name)
                            putString("add.credit.card.error.message", err)
                        },
                    )
                }
                activity?.onBackPressedDispatcher?.onBackPressed()
                // A refusal the page names is told on the page the user is back on.
                err?.let { message -> host?.let { WalletUi.showErrorDialog(it, message = message) } }
                // True stops the WebView from loading the callback URL itself.
                return true
            }
            // Every other URL is left to the default handling.
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
