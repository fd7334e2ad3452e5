/*
 * Drives the wallet's home entries end to end under Robolectric. Each test signs the test shop in
 * and uses openHome to start MainActivity, ask its wallet event handler for the home page, and
 * launch the wallet activity from the intent it started. The test then works the screen through
 * Compose text nodes, fragments in the content container, and the add-card WebView. await idles
 * the main looper and polls, while shown waits for Compose text. Tests that change TestShop's
 * shared wallet data (payment methods, extra cards, the passcode) restore it in a finally block,
 * so later tests start from the same data.
 */
package com.garravio.sdk.wallet

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.FragmentActivity
import api.coroutines.TestShop
import app.wallet.ui.WalletActivityContract
import com.torlanix.Launched
import com.torlanix.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import wallet.ui.PageType
import java.net.HttpURLConnection
import java.net.URL

/** A page's request for [url], as the wallet's web pages make it. */
internal fun request(url: String) = object : WebResourceRequest {
    // The URL is parsed again on each call. The request reports a main-frame GET with a gesture,
    // no redirect and no headers, which is all that shouldOverrideUrlLoading gets from it in these
    // tests.
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

@RunWith(RobolectricTestRunner::class)
class WalletHomeEntriesTest {
    /**
     * Activities are started through this rule: start for MainActivity and the wallet activity,
     * and next for an activity that MainActivity asked to start.
     */
    @get:Rule
    val launched = Launched()

    /**
     * The rule owns no activity of its own; it finds Compose content in whichever activities the
     * tests start.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Polls get up to 400 times, idling the main looper before each try so posted work can produce
     * the value, and sleeping 50 ms between tries. That is about 20 s of sleep before the
     * AssertionError. The first non-null result is returned.
     */
    private fun <T : Any> await(get: () -> T?): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * Waits up to 10 s for any node whose text contains the given text. runCatching turns a failed
     * lookup while the tree is still forming into false, so the wait goes on. waitUntil throws
     * when time runs out.
     */
    private fun shown(text: String) = compose.waitUntil(10_000) {
        runCatching { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false)
    }

    /**
     * Set by openHome and read later, when the wallet's result is handed back to MainActivity;
     * reading it before openHome throws.
     */
    private lateinit var main: MainActivity
    private lateinit var intent: Intent

    /**
     * nextStartedActivity takes each started intent off the queue, so an intent for any other
     * class is dropped and polling goes on. The wallet activity is then started with that same
     * intent, whose class is loaded by name, which is why the cast is unchecked.
     */
    private fun openHome(): FragmentActivity {
        main = launched.start(MainActivity::class.java)
        // The handler has to exist once MainActivity is started; otherwise the !! throws.
        main.walletEventHandler!!.openPage(PageType.Home, true, false)
        intent = await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WalletActivityContract.WALLET_ACTIVITY } }
        @Suppress("UNCHECKED_CAST")
        return launched.start(Class.forName(intent.component!!.className) as Class<Activity>, intent) as FragmentActivity
    }

    /**
     * With no credit card, the home's add entry opens the add-card sheet of the wallet's card
     * providers; a provider the server no longer has is told, the default entry opens the wallet's
     * add-card form, which gets the user's token only when it comes from the wallet server, adds a
     * card with it and finishes at the callback path, which goes back to the home, now showing the card.
     */
    @Test
    fun addEntryOpensTheAddCardPageAndTheAddedCardIsShown() {
        // The wallet server answers for the signed-in user, so signing in comes before the home is
        // opened.
        TestShop.signIn()
        // This is the live list the test server serves. The removal below is what makes the home
        // show its empty credit-card entry.
        val methods = TestShop.wallet.paymentMethods
        val cards = methods.filter { it.payType == "CreditCard" }
        // The removed cards are kept in cards so that finally can put them back.
        methods.removeAll(cards)
        try {
            val activity = openHome()
            val empty = activity.getString(R.string.manage_empty_credit_card)
            shown(empty)
            // The first node carrying the empty-state text is the one clicked.
            compose.onAllNodesWithText(empty)[0].performClick()
            shown("Bind Lor Pay card")
            // Changing the first extra card's second value after the sheet is shown makes the
            // sheet's provider one the server no longer has. finally sets it back to LorPay.
            TestShop.wallet.extraCards[0] = TestShop.wallet.extraCards[0].copy(second = "Gone")
            compose.onNodeWithText("Bind Lor Pay card").performClick()
            // The refusal appears as the ErrorDialogFragment tagged wallet.error.
            val error = await { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? ErrorDialogFragment }
            assertEquals(activity.getString(R.string.dialog_desc_method_unsupported), error.message)
            // The dialog is dismissed so the next click reaches the sheet.
            error.dismiss()
            compose.onNodeWithText("Add default credit card").performClick()
            val page = await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? AddCreditCardFragment }
            val web = page.requireView().findViewById<WebView>(R.id.webview)!!
            // The URL the fragment loaded serves as the page's origin, as the GET target and as
            // the POST target below.
            val url = shadowOf(web).lastLoadedUrl
            val client = shadowOf(web).webViewClient

            // With a page started on another host, getAppInfo returns an empty string: the token
            // is given only to pages on the wallet server's URL.
            client.onPageStarted(web, "https://elsewhere.example/wallet/credit-card", null)
            assertEquals("", page.getAppInfo("""{"type":"User"}"""))
            // A real HTTP GET to the test server; the form page's HTML contains a form.
            assertTrue(URL(url).readText().contains("<form"))
            // Starting the page on the wallet URL again makes getAppInfo return JSON carrying
            // token and userId.
            client.onPageStarted(web, url, null)
            val info = JSONObject(page.getAppInfo("""{"type":"User"}"""))
            // The card carries the user's token and userId. Its number ends in 9876, the digits
            // looked for on the home afterwards.
            val card = JSONObject(mapOf("token" to info.getString("token"), "userId" to info.getString("userId"),
                "bank" to "Lor Bank", "cardNumber" to "4111111111119876", "cardBrand" to "Visa"))
            // The card JSON is posted to the same URL the form page was loaded from.
            val post = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                doOutput = true
                outputStream.use { it.write(card.toString().toByteArray()) }
            }
            // A 200 response means the server added the card to methods.
            assertEquals(200, post.responseCode)

            // Replacing credit-card in the URL, ".../wallet/credit-card" becomes
            // ".../wallet/payment-method-callback/finish". The client returning true means it
            // handles the URL itself rather than letting the WebView load it.
            assertEquals(true, client.shouldOverrideUrlLoading(web, request(url.replace("credit-card", "payment-method-callback/finish"))))
            // Handling the callback puts the home back in the content container.
            await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? AddCardDestination }
            shown("9876")
            // The new card's id is its own.
            assertTrue(methods.none { added -> added.payType == "CreditCard" && cards.any { it.id == added.id } })
        } finally {
            // Runs even when an assertion fails, so other tests see the provider under its usual
            // value.
            TestShop.wallet.extraCards[0] = TestShop.wallet.extraCards[0].copy(second = "LorPay")
            // Cards the test added are dropped before the originals return, so no card is left
            // twice.
            methods.removeAll { it.payType == "CreditCard" }
            methods.addAll(cards)
        }
    }

    /** A card the add-card page refuses: the page closes at the callback path with the refusal's message, which is told. */
    @Test
    fun aCardThePageRefusesIsTold() {
        TestShop.signIn()
        val activity = openHome()
        // This entry opens the card list; Garra Bank there marks it loaded.
        shown("Manage credit card entry")
        compose.onAllNodesWithText("Manage credit card entry")[0].performClick()
        shown("Garra Bank")
        compose.onNodeWithText("Add default credit card").performClick()
        val page = await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? AddCreditCardFragment }
        val web = page.requireView().findViewById<WebView>(R.id.webview)!!
        val url = shadowOf(web).lastLoadedUrl
        // Starting the page on its own URL is what lets getAppInfo hand out the token.
        shadowOf(web).webViewClient.onPageStarted(web, url, null)
        val info = JSONObject(page.getAppInfo("""{"type":"User"}"""))
        // A two-digit number, which the server refuses with 400.
        val card = JSONObject(mapOf("token" to info.getString("token"), "userId" to info.getString("userId"), "cardNumber" to "12"))
        val post = (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write(card.toString().toByteArray()) }
        }
        assertEquals(400, post.responseCode)
        // On a 400, the body is read from errorStream; its message field is the refusal's text.
        val message = JSONObject(post.errorStream.reader().readText()).getString("message")
        // The callback is built on the form's own authority, with err carrying the encoded
        // message, so the fragment closes with that message as its error.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request("http://${Uri.parse(url).authority}/wallet/payment-method-callback/finish?err=${Uri.encode(message)}"))
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? ErrorDialogFragment }
        // The dialog shows the server's message as it came.
        assertEquals("The card number is not valid.", dialog.message)
    }

    /** With no stored-value card, the home's stored-value action tells so instead of asking for the passcode. */
    @Test
    fun storedValueActionWithoutACardIsTold() {
        TestShop.signIn()
        val methods = TestShop.wallet.paymentMethods
        // All stored-value methods go, so the action has no card to open; finally returns them.
        val storedValues = methods.filter { it.payType == "StoredValue" }
        methods.removeAll(storedValues)
        try {
            val activity = openHome()
            // This masked number appearing marks the home as loaded.
            shown("**** 5678")
            compose.onAllNodesWithText("Stored value action")[0].performClick()
            val dialog = await { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? ErrorDialogFragment }
            assertEquals(activity.getString(R.string.dialog_desc_no_stored_card), dialog.message)
            // No PaymentMethodFragment in the container means the passcode page was not opened.
            assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? PaymentMethodFragment)
        } finally {
            methods.addAll(storedValues)
        }
    }

    /** A card's delete icon asks to confirm, then for the passcode; the server deletes the card with both, and the list no longer shows it. The add entry opens the add-card page. */
    @Test
    fun aCardIsDeletedAfterTheConfirmAndThePasscode() {
        TestShop.signIn()
        val methods = TestShop.wallet.paymentMethods
        // cc2 is kept so finally can restore it once the server deletes it.
        val cc2 = methods.first { it.id == "cc2" }
        try {
            val activity = openHome()
            shown("Manage credit card entry")
            compose.onAllNodesWithText("Manage credit card entry")[0].performClick()
            shown("Garra Bank")
            // Delete icons are matched as clickable nodes with an empty content description. The
            // last one is clicked, and the wait on cc2 below shows it is cc2's.
            val icons = compose.onAllNodes(hasClickAction() and hasContentDescription(""))
            icons[icons.fetchSemanticsNodes().size - 1].performClick()
            // The confirmation is an AlertDialog; its positive button goes on to the passcode.
            val dialog = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The passcode page sits in the content container as a PaymentMethodFragment.
            await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? PaymentMethodFragment }
            "135790".forEach { compose.onNodeWithText(it.toString()).performClick() }
            // Unit.takeIf yields a non-null value only once cc2 is gone from the server's list, so
            // await polls until then.
            await { Unit.takeIf { cc2 !in methods } }
            // After the deletion the card list returns as a PaymentFragment.
            await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? PaymentFragment }
            shown("Torlanix Bank")
            // The card list no longer shows the Garra Bank text.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Garra Bank").fetchSemanticsNodes().isEmpty() }
            // The page's add entry opens the add-card page.
            compose.onNodeWithText("Add default credit card").performClick()
            await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? AddCreditCardFragment }
        } finally {
            // Re-adding only when missing keeps cc2 from appearing twice.
            if (cc2 !in methods) methods.add(cc2)
        }
    }

    /** The home's settings entry opens the settings page; its member cards entry ends the wallet with a redirect the app opens as its member card manager. */
    @Test
    fun homeToolsOpenTheSettingsAndHandBackToTheMemberCards() {
        TestShop.signIn()
        val activity = openHome()
        shown("**** 5678")
        shown("Settings entry title")
        // Idling lets the list settle before performScrollTo, since the entry can lie below the
        // visible area.
        compose.waitForIdle()
        compose.onNodeWithText("Settings entry title").performScrollTo().performClick()
        // The settings page is a WalletFragment in the content container.
        await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? WalletFragment }
        // Back leaves settings and returns to the home, which is waited on next.
        activity.onBackPressedDispatcher.onBackPressed()
        shown("**** 5678")
        shown("Manage member cards entry")
        compose.waitForIdle()
        compose.onNodeWithText("Manage member cards entry").performScrollTo().performClick()
        // The wallet activity finishing marks its result as set.
        await { activity.takeIf { it.isFinishing } }
        assertEquals("wallet-sdk-result://MemberCards?exitPage=Manage", shadowOf(activity).resultIntent.getStringExtra("walletRedirectUrl"))
        // The wallet's result code and intent are handed to MainActivity under the intent that
        // started the wallet, which makes MainActivity start the page the redirect names.
        shadowOf(main).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        val page = await { shadowOf(main).nextStartedActivity }
        // The failure message prints the component and extras. The check passes if either the
        // component or the route extra names MemberCardManager.
        assertTrue("${page.component} ${page.extras}", "${page.component} ${page.getStringExtra("route")}".contains("MemberCardManager"))
    }

    /** The home's records entry ends the wallet with a redirect the app opens as its trades history page. */
    @Test
    fun recordsEntryOpensTheTradesHistory() {
        TestShop.signIn()
        val activity = openHome()
        val records = activity.getString(R.string.records_entry_title)
        shown("**** 5678")
        shown(records)
        compose.waitForIdle()
        compose.onNodeWithText(records).performScrollTo().performClick()
        await { activity.takeIf { it.isFinishing } }
        shadowOf(main).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        // next starts the activity MainActivity asked for; it hosts the trades history fragment.
        val holder = launched.next(await { shadowOf(main).nextStartedActivity }) as FragmentActivity
        val page = await { holder.supportFragmentManager.fragments.firstOrNull { it is router.TradesHistoryWebFragment } }
        // The fragment's root view is the WebView, and the loaded URL carries the trades list path
        // with the wallet source.
        assertTrue(shadowOf(page.requireView() as WebView).lastLoadedUrl.contains("TradesOrderList?source=wallet-history"))
    }

    /** The settings page changes a known passcode: a wrong current one is told, then the right one, the new one and its confirmation. */
    @Test
    fun theSettingsPageChangesThePasscode() {
        TestShop.signIn()
        // The live user record that the server checks the passcode against; finally restores its
        // passcode and attempt count.
        val user = TestShop.wallet.users.getValue("u1")
        try {
            val activity = openHome()
            shown("**** 5678")
            shown("Settings entry title")
            compose.waitForIdle()
            compose.onNodeWithText("Settings entry title").performScrollTo().performClick()
            val settings = await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? WalletFragment }
            // The change button is a plain Button among the settings view's direct children, found
            // by its label.
            val change = activity.getString(R.string.passcode_change_title)
            (settings.requireView() as android.view.ViewGroup).let { v -> (0 until v.childCount).map(v::getChildAt) }
                .first { (it as? android.widget.Button)?.text?.toString() == change }.performClick()
            // Each digit is tapped on the Compose pad by its text.
            val enter = { code: String -> code.forEach { compose.onNodeWithText(it.toString()).performClick() } }
            shown("Enter your wallet passcode")
            // A code other than 135790, so the server counts a failed attempt.
            enter("000001")
            val wrong = await { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? ErrorDialogFragment }
            assertEquals(activity.getString(R.string.error_dialog_passcode_incorrect_description), wrong.message)
            wrong.dismiss()
            // The current passcode, which finally also restores.
            enter("135790")
            shown("Set a wallet passcode")
            // The new passcode, then its confirmation; the server changes it only after both.
            enter("246801")
            enter("246801")
            // Polls until the server's record holds the new passcode.
            await { user.passcode?.takeIf { it == "246801" } }
            // A wallet.error dialog follows the change. Invoking its listener with the activity
            // leads back to the settings page awaited next.
            await { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? ErrorDialogFragment }.listener(activity)
            await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? WalletFragment }
        } finally {
            // Resetting failedAttempts undoes the wrong entry above.
            user.passcode = "135790"
            user.failedAttempts = 0
        }
    }
}
