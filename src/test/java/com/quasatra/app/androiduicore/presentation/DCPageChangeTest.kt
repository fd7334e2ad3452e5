/*
 * Runs the whole app under Robolectric to check that design-API events change a bottom sheet's
 * page and components while the sheet is showing. Each test calls openSheet, which fills a
 * DesignApiState with a home page, a sheet page and a separately served component, serves it from
 * a ShopServer, points the app at it through system properties, flips the DC switch in the debug
 * dialog and relaunches MainActivity. The click and waitFor helpers then press Compose buttons by
 * their label and poll, idling the main looper each round, until the expected text appears. The
 * After method resets the process-wide properties, QuasaTraProvider.app and the server.
 */
package com.quasatra.app.androiduicore.presentation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.base.config.AppConfigHelper
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import quasatra.QuasaTraProvider
import stubs.server.DesignApiState
import stubs.server.ShopServer
import stubs.server.registerDesignApi

/** From the DC start, buttons of the cart sheet's design change its page and components while it is open. */
@RunWith(RobolectricTestRunner::class)
class DCPageChangeTest {
    @get:Rule
    val launched = Launched()

    /**
     * An empty compose rule launches no activity of its own; the Compose content checked here
     * comes from the activities started through launched.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Null until openSheet starts a server, so stop uses a safe call and still runs for a test
     * that failed earlier.
     */
    private var server: ShopServer? = null

    @After
    fun stop() {
        // These properties and the provider's app are process-wide, so without this reset the next
        // test would still see debug mode and this server's URL.
        System.clearProperty("torlanix.debug")
        System.clearProperty("torlanix.designApi")
        QuasaTraProvider.app = null
        server?.stop()
    }

    @Test
    fun aButtonAddsAndDeletesComponentsOfTheOpenSheet() {
        openSheet()
        click("Add offer")
        waitFor("Extra offer")
        // Deleting s1 removes the component whose title reads Cart sheet, while extra was added as
        // a separate page component and must remain.
        click("Drop cart")
        waitUntil { !shown("Cart sheet") }
        waitFor("Extra offer")
    }

    @Test
    fun anEditedComponentConfigShowsAtOnce() {
        openSheet()
        // The action goes to the nested component on channel app.bottomSheet.page.s1.remote and
        // rewrites the title text of its template tr.
        click("Edit remote")
        waitFor("Remote edited")
    }

    @Test
    fun anEventToAPageComponentByItsIdReachesIt() {
        openSheet()
        // Sent on app.bottomSheet.page.s1.s1 with componentId s1, so the edit must reach the
        // top-level component by its id and change its title from Cart sheet to Cart renamed.
        click("Rename cart")
        waitFor("Cart renamed")
    }

    /** The DC start (the main screen's debug menu, its DC switch) with the design API stand-in, then home's button opens the cart sheet. */
    private fun openSheet() {
        TestShop.use()
        val design = DesignApiState(AppConfigHelper.getDomain()).apply {
            // Home holds one component h whose single button sends SHOW on app.bottomSheet, which
            // opens the sheet.
            pages["home"] = DesignApiState.obj("""{"page": {"id": "home", "tags": [], "component": {"h": {"id": "h"}}},
                "deps": {"h": {"id": "h", "templateId": "th"}, "th": ${template("Open cart sheet" to """{"channel": "app.bottomSheet", "event": "SHOW"}""")}}}""")
            // Component channels extend this prefix: s1 itself listens on prefix.s1.s1 and its
            // child remote on prefix.s1.remote.
            val sheet = "app.bottomSheet.page"
            // extra and its template tx are listed in deps but not in the page's components, so
            // Extra offer appears only after Add offer.
            pages["sheet"] = DesignApiState.obj("""{"page": {"id": "sheet", "tags": ["sheet-cart"], "component": {"s1": {"id": "s1"}}},
                "deps": {"s1": {"id": "s1", "templateId": "ts1"}, "extra": {"id": "extra", "templateId": "tx"},
                    "tx": ${template(text = "Extra offer")},
                    "ts1": ${template(
                        "Add offer" to """{"channel": "$sheet", "event": "ADD_COMPONENT", "payload": {"path": "page.component.extra", "value": {"id": "extra"}}}""",
                        "Drop cart" to """{"channel": "$sheet", "event": "DELETE_COMPONENT", "payload": {"path": "page.component.s1"}}""",
                        "Rename cart" to """{"channel": "$sheet.s1.s1", "event": "EDIT_CONFIG",
                            "payload": {"componentId": "s1", "path": "related.ts1.content.data.title.text", "value": "Cart renamed"}}""",
                        text = "Cart sheet", child = "remote")}}}""")
            // remote is served as its own component and is drawn below s1's buttons as the child
            // named in s1's template.
            components["remote"] = DesignApiState.obj("""{"component": {"id": "remote", "templateId": "tr"}, "related": {"tr": ${template(
                "Edit remote" to """{"channel": "$sheet.s1.remote", "event": "EDIT_CONFIG",
                    "payload": {"componentId": "remote", "path": "related.tr.content.data.title.text", "value": "Remote edited"}}""",
                text = "Remote")}}}""")
        }
        server = ShopServer().registerDesignApi(design).start()
        // Both properties are set before the app is launched so they are in place when it starts.
        System.setProperty("torlanix.designApi", server!!.baseUrl)
        System.setProperty("torlanix.debug", "true")
        val main = launched.app()
        shadowOf(main).clickMenuItem(R.id.main_debug_menu)
        // Returns a view followed by all its descendants depth-first, so the switch is found
        // however deeply the dialog nests it.
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // single fails the test unless exactly one switch carries that exact label.
        views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<Switch>().single { it.text == "DC 測試開關" }.performClick()
        launched.start(MainActivity::class.java, launched.next(main, MainActivity::class.java))
        click("Open cart sheet")
        waitFor("Cart sheet")
    }

    /**
     * A template: a column of a Text "title" showing [text] and a button for each of [buttons]
     * (its label to the action it runs), with the child component [child] drawn below.
     */
    private fun template(vararg buttons: Pair<String, String>, text: String = "", child: String? = null): String {
        // Index i names button bi, its label Text bilabel and its action ai, so the three maps
        // stay aligned; two buttons give b0, b1, a0, a1.
        val ids = buttons.indices.map { "b$it" }
        // With a child, the area template gains a below row and the content gets a child entry
        // naming the component; the below area itself is written either way.
        return """{"content": {"areaTemplate": [["main"]${if (child != null) ", [\"below\"]" else ""}],
            "area": {"main": {"content": "root"}, "below": {"content": "child"}}, ${if (child != null) "\"child\": {\"componentId\": \"$child\"}," else ""}
            "root": {"elementRef": "Column", "id": "root", "children": [{"elementRef": "Text", "id": "title"}
                ${ids.joinToString("") { """, {"elementRef": "Button", "id": "$it", "children": [{"elementRef": "Text", "id": "${it}label"}]}""" }}]},
            "data": {"title": {"elementType": "Text", "text": "$text"}
                ${buttons.indices.joinToString("") { i -> """, "b$i": {"elementType": "Button", "clickEvents": ["a$i"]}, "b${i}label": {"elementType": "Text", "text": "${buttons[i].first}"}""" }}},
            "actions": {${buttons.indices.joinToString { i -> "\"a$i\": ${buttons[i].second}" }}}}}"""
    }

    /**
     * fetchSemanticsNodes returns an empty list instead of failing when nothing matches, which
     * lets this be polled.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Each poll first idles the main looper so posted work and Compose frames run; the wait fails
     * after 20 seconds.
     */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    private fun waitFor(text: String) = waitUntil { shown(text) }

    /** Clicks the button [text] labels (the sheet may show only its top part). */
    private fun click(text: String) {
        // Waiting first keeps onNodeWithText from failing before the text appears; it still fails
        // if the text matches more than one node.
        waitFor(text)
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }
}
