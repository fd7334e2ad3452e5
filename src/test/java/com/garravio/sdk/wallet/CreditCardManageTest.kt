/*
 * Runs the wallet's card management screens inside the app against the test shop. Each test opens
 * the wallet activity that MainActivity launches, drives its Compose screen by node text, and
 * waits on fragments, dialogs and the shared wallet data. The default-card test removes a card to
 * cause the error dialog and puts it back before reloading. The instalment test plays the card
 * page's part by posting the app-supplied user and mode to the page's url. Shared payment methods
 * are restored in finally.
 */
package com.garravio.sdk.wallet

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import api.coroutines.TestShop
import app.wallet.ui.WalletActivityContract
import com.torlanix.Launched
import com.torlanix.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import wallet.ui.PageType
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CreditCardManageTest {
    @get:Rule
    val launched = Launched()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Tries up to 200 times, idling the main looper and sleeping 50 ms between tries, about ten
     * seconds, and returns the first non-null result.
     */
    private fun <T : Any> await(get: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun nodes(text: String) = compose.onAllNodesWithText(text)

    /**
     * Errors while the semantics tree is not ready count as not shown, so waitUntil keeps polling
     * for up to ten seconds.
     */
    private fun shown(text: String) =
        compose.waitUntil(10_000) { runCatching { nodes(text).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false) }

    /**
     * The home's manage entry opens the card list; picking another card makes it the default one on
     * the server. A card the server no longer has gives the error dialog, whose button reloads.
     */
    @Test
    fun manageEntryOpensTheCardsAndSetsTheDefault() {
        TestShop.signIn()
        val main = launched.start(MainActivity::class.java)
        main.walletEventHandler!!.openPage(PageType.Home, true, false)
        // MainActivity only starts the wallet. Under Robolectric the intent is captured, and the
        // test starts the activity from the intent's class name.
        val intent = await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WalletActivityContract.WALLET_ACTIVITY } }
        @Suppress("UNCHECKED_CAST")
        val activity = launched.start(Class.forName(intent.component!!.className) as Class<Activity>, intent) as FragmentActivity
        shown("Manage credit card entry")
        nodes("Manage credit card entry")[0].performClick()
        // The content fragment becomes a PaymentFragment once the card list opens.
        await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? PaymentFragment }
        shown("Garra Bank")
        val methods = TestShop.wallet.paymentMethods
        val cc2 = methods.first { it.id == "cc2" }
        val label = activity.getString(R.string.default_credit_card)
        try {
            // With cc2 gone from the shop, the next request to make it the default fails and shows
            // the error dialog.
            methods.remove(cc2)
            // The second card's default-card label (the first card is the default one already).
            nodes(label)[1].performClick()
            val dialog = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
            // cc2 is restored before the dialog's button reloads, so both the reload and the next
            // tap succeed.
            methods.add(cc2)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            val viewModel = (activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as PaymentFragment).viewModel
            // The reload counts as finished when the view model has no error and is no longer
            // loading.
            await { Unit.takeIf { viewModel.error.value == null && viewModel.isLoading.value == false } }
            // Waits for Compose to redraw the reloaded list before tapping its label again.
            compose.waitForIdle()
            nodes(label)[1].performClick()
            // Waits until the shop marks cc2 as the default; cc1 must then have lost the flag.
            await { cc2.isDefault.takeIf { it } }
            assertEquals(false, methods.first { it.id == "cc1" }.isDefault)
        } finally {
            // Puts cc2 back if the test stopped while it was removed, then makes cc1 the only
            // default credit card again.
            if (cc2 !in methods) methods.add(cc2)
            methods.forEach { if (it.payType == "CreditCard") it.isDefault = it.id == "cc1" }
        }
    }

    /**
     * From the app's start with the wallet's home link, a card's instalment entry (the card whose
     * instalments are not opened yet) opens the wallet's card page in its instalment mode; the page
     * opens them on that card and, back on the list, the entry is gone.
     */
    @Test
    fun aCardsInstalmentEntryOpensInstalmentsOnIt() {
        TestShop.signIn()
        // This time the app starts from the wallet's home link rather than from a call to the
        // wallet's page handler.
        val main = launched.app("torlanixref://Home")
        val intent = await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WalletActivityContract.WALLET_ACTIVITY } }
        @Suppress("UNCHECKED_CAST")
        val activity = launched.start(Class.forName(intent.component!!.className) as Class<Activity>, intent) as FragmentActivity
        shown("Manage credit card entry")
        nodes("Manage credit card entry")[0].performClick()
        val entry = activity.getString(R.string.credit_card_installment_entry)
        shown(entry)
        val cc2 = TestShop.wallet.paymentMethods.first { it.id == "cc2" }
        try {
            nodes(entry)[0].performClick()
            val page = await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? AddCreditCardFragment }
            val web = page.requireView().findViewById<WebView>(R.id.webview)!!
            // The url the web view last loaded is both the page to start and the address the body
            // is posted to.
            val url = shadowOf(web).lastLoadedUrl
            // The test fires onPageStarted itself with that url, as a real load would.
            shadowOf(web).webViewClient.onPageStarted(web, url, null)
            // What the page's script posts: the user the app hands over, in the mode it tells.
            val user = JSONObject(page.getAppInfo("""{"type":"User"}"""))
            val body = JSONObject(mapOf("token" to user.getString("token"), "userId" to user.getString("userId"),
                "mode" to JSONObject(page.getAppInfo("""{"type":"CreditCardPage"}""")).getString("mode")))
            // Writing to outputStream sends the request, and reading responseCode afterwards waits
            // for the shop's reply.
            val post = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                doOutput = true
                outputStream.use { it.write(body.toString().toByteArray()) }
            }
            assertEquals(200, post.responseCode)
            // A 200 reply should leave cc2's instalments open in the shop's data.
            assertEquals(true, cc2.instalmentsOpen)
            // Swapping "credit-card" for "payment-method-callback/finish" in the url gives the
            // finish callback, which returns the page to the card list.
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(url.replace("credit-card", "payment-method-callback/finish")))
            await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? PaymentFragment }
            // The reloaded list must show the bank name and no longer show any instalment entry.
            compose.waitUntil(10_000) { nodes("Garra Bank").fetchSemanticsNodes().isNotEmpty() && nodes(entry).fetchSemanticsNodes().isEmpty() }
        } finally {
            // Closes cc2's instalments again so that later tests find its entry.
            cc2.instalmentsOpen = false
        }
    }
}
