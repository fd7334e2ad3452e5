/*
 * Renders a design-API page in a Robolectric ComponentActivity and checks what reaches the screen.
 * design holds the routes, pages and init config; ShopServer serves them and QuasaTraApp is
 * pointed at its base URL. The lazy activity calls setDCContent on first use and records each
 * navigation exit. Tests read text from the semantics trees of the activity window and any showing
 * dialog, and they wait by idling the main looper and drawing frames onto a bitmap. Before each
 * test the shared Compose UI dispatcher is pointed at this test's Choreographer; after each, the
 * app is cleared and the server stopped.
 */
package com.quasatra.app.androiduicore.presentation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.sp
import com.quasatra.app.androiduicore.presentation.navigation.NavigationInfo
import com.quasatra.app.morpheus.QuasaTraApp
import com.quasatra.app.morpheus.ServerType
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import stubs.server.DesignApiState
import stubs.server.ShopServer
import stubs.server.registerDesignApi
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

@RunWith(RobolectricTestRunner::class)
class DCAppTest {
    /**
     * Routes map paths to a pageId and an optional tag. The /cart route's dialog-promo tag is the
     * promo page's tag, so going to the cart also shows that dialog. /missing names a page that
     * does not exist until a test adds one.
     */
    private val design = DesignApiState().apply {
        routes["/cart"] = DesignApiState.obj("""{"pageId": "cart", "tag": "dialog-promo"}""")
        routes["/missing"] = DesignApiState.obj("""{"pageId": "missing"}""")
        // The home page has two components, main and far. In main, promo takes its text from the
        // promoText property, and gone uses hidden, whose visible is false. The promoFeed
        // processor takes the promo channel's promo data, which the setPromo event fills with
        // Today only.
        pages["home"] = page("home", "main" to column("""[
            {"elementRef": "Text", "id": "title", "style": {"textStyle": {"fontSize": 20, "color": {"value": "#c5484e"}}}},
            {"elementRef": "Grid", "id": "grid", "children": [${texts("Tea", "Cake", "Pie")}]},
            {"elementRef": "Carousel", "id": "slides", "children": [${texts("Slide 1", "Slide 2")}]},
            {"elementRef": "Row", "id": "row", "children": [${texts("Left", "Right")}]},
            {"elementRef": "Box", "id": "box", "children": [${texts("Boxed")}]},
            {"elementRef": "Dropdown", "id": "sort", "slots": {"value": [${texts("Sort")}], "option": [${texts("By price")}]}},
            {"elementRef": "Button", "id": "buy", "children": [${texts("Add to cart")}]},
            {"elementRef": "Button", "id": "open", "children": [${texts("Open cart sheet")}]},
            {"elementRef": "Button", "id": "toast", "children": [${texts("Show toast")}]},
            {"elementRef": "Button", "id": "menu", "children": [${texts("Open menu")}]},
            {"elementRef": "Button", "id": "setPromo", "children": [${texts("Set promo")}]},
            {"elementRef": "Link", "id": "toCart", "children": [${texts("Go to cart")}]},
            {"elementRef": "Link", "id": "toProduct", "children": [${texts("Go to product")}]},
            {"elementRef": "Link", "id": "toFar", "children": [${texts("Jump down")}]},
            {"elementRef": "Link", "id": "toMissing", "children": [${texts("Go nowhere")}]},
            {"elementRef": "Text", "id": "promo"}, {"elementRef": "Text", "id": "gone"}]""", """
            "promo": {"elementType": "Text", "properties": "promoText"},
            "gone": {"elementType": "Text", "properties": "hidden", "text": "Sold out"},
            "title": {"elementType": "Text", "text": "Today's picks"},
            "grid": {"elementType": "Grid", "column": 2},
            "row": {"elementType": "Row"}, "box": {"elementType": "Box"}, "sort": {"elementType": "Dropdown"},
            "slides": {"elementType": "Carousel", "autoPlay": false, "preNextType": "none"},
            "buy": {"elementType": "Button", "clickEvents": ["addToCart"]},
            "open": {"elementType": "Button", "clickEvents": ["openSheet"]},
            "toast": {"elementType": "Button", "clickEvents": ["showToast"]},
            "menu": {"elementType": "Button", "clickEvents": ["openMenu"]},
            "setPromo": {"elementType": "Button", "clickEvents": ["setPromo"]},
            "toCart": {"elementType": "Link", "href": "/cart"},
            "toProduct": {"elementType": "Link", "href": "https://shop.test/product/7"},
            "toFar": {"elementType": "Link", "href": "#far"},
            "toMissing": {"elementType": "Link", "href": "/missing"}""", """
            "addToCart": {"channel": "cart", "event": "CART_COUNT", "payload": {"count": 2}},
            "openSheet": {"channel": "app.bottomSheet", "event": "SHOW"},
            "showToast": {"channel": "app.toast", "event": "SHOW"},
            "openMenu": {"channel": "app.drawer", "event": "SHOW"},
            "setPromo": {"channel": "promo", "event": "PROMO", "payload": {"text": "Today only"}}""", properties = """
            "promoText": {"elementType": "Text", "text": "Free delivery"}, "hidden": {"elementType": "Text", "visible": false}"""),
            "far" to column("[${texts(*Array(40) { "Line $it" })}]"),
            processorIds = """["promoFeed"]""", deps = """"promoFeed": {"id": "promoFeed", "channel": "promo", "dataPath": "promo"},""")
        // Each page below other than cart carries the tag that a route, event or drawer uses to
        // find it.
        pages["cart"] = page("cart", "cart" to column("[${texts("Your cart")}]"))
        pages["sheet"] = page("sheet", "sheet" to column("""[${texts("Cart sheet")}, {"elementRef": "Button", "id": "close", "children": [${texts("Close")}]}]""",
            """"close": {"elementType": "Button", "clickEvents": ["closeSheet"]}""",
            """"closeSheet": {"channel": "app.bottomSheet", "event": "HIDE"}"""), tags = """["sheet-cart"]""")
        pages["promo"] = page("promo", "promo" to column("""[${texts("Promo!")}, {"elementRef": "Button", "id": "ok", "children": [${texts("OK")}]}]""",
            """"ok": {"elementType": "Button", "clickEvents": ["closeDialog"]}""",
            """"closeDialog": {"channel": "app.dialog", "event": "HIDE"}"""), tags = """["dialog-promo"]""")
        pages["toast"] = page("toast", "toast" to column("[${texts("Added to cart")}]"), tags = """["toast-added"]""")
        pages["menu"] = page("menu", "menu" to column("""[{"elementRef": "Link", "id": "menuCart", "children": [${texts("Cart from the menu")}]}]""",
            """"menuCart": {"elementType": "Link", "href": "/cart"}"""), tags = """["drawer-menu"]""")
        // The domain's init config gets a drawer in theme.scaffold pointing at the drawer-menu
        // tag. Each level is wrapped back into a JsonObject, since adding to a JsonObject yields a
        // plain map.
        val config = initConfigs.getValue(domain)
        val theme = config.getValue("theme").jsonObject
        val scaffold = theme.getValue("scaffold").jsonObject + ("drawer" to DesignApiState.obj("""{"type": "pageTag", "id": "drawer-menu"}"""))
        initConfigs[domain] = JsonObject(config + ("theme" to JsonObject(theme + ("scaffold" to JsonObject(scaffold)))))
    }
    /**
     * Started when the test instance is built, so each test gets its own server.
     */
    private val server = ShopServer().registerDesignApi(design).start()
    private val app = QuasaTraApp(design.domain, "zh-tw", server.baseUrl, ServerType.Development)
    /**
     * Holds the NavigationInfo of each link the app does not open itself.
     */
    private val exits = mutableListOf<NavigationInfo?>()
    /**
     * A 320 by 480 target that waitUntil draws frames onto.
     */
    private val canvas = Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888))
    /**
     * Built on first use, so a test can change design or stop the server before the first load.
     */
    private val activity by lazy {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply { setDCContent(app, "/") { exits += it } }
    }

    @Before
    fun freshUiDispatcher() {
        // Compose keeps the first test's Choreographer in a static dispatcher and frame clock
        // (robolectric/robolectric#9043); give them this test's.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // Both the dispatcher and its frame clock get the Choreographer of the current thread.
        ReflectionHelpers.setField(dispatcher, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(dispatcher.frameClock, "choreographer", Choreographer.getInstance())
        // A frame or trampoline that an earlier test scheduled and never ran would hold off new ones.
        ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
        ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
    }

    @After
    fun stop() {
        // Pending main-thread work runs before the app is cleared and the server stopped.
        shadowOf(Looper.getMainLooper()).idle()
        app.onCleared()
        server.stop()
    }

    @Test
    fun pageFromTheDesignApiRendersItsElements() {
        // The carousel's first slide appearing marks the page as laid out before the other texts
        // are checked.
        waitFor("Slide 1")
        assertTrue(texts().containsAll(listOf("Today's picks", "Tea", "Cake", "Pie", "Left", "Right", "Boxed", "Sort", "By price", "Add to cart")))
    }

    @Test
    fun sharedPropertiesFillAndHideElements() {
        // Free delivery comes from the promoText property, and Sold out is hidden by visible
        // false.
        waitFor("Free delivery")
        assertTrue("Sold out" !in texts())
    }

    @Test
    fun anElementFollowsTheDataStore() {
        waitFor("Free delivery")
        // Set promo posts PROMO with Today only on the promo channel, and the promoFeed processor
        // moves it into the promo element.
        click(waitFor("Set promo"))
        waitFor("Today only")
        assertTrue("Free delivery" !in texts())
    }

    @Test
    fun elementStyleReachesItsText() {
        val layouts = mutableListOf<TextLayoutResult>()
        // The layout action adds the text's layout to the list. Its style carries #c5484e at full
        // alpha and the font size of 20.
        waitFor("Today's picks").config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        assertEquals(Color(0xFFC5484E), layouts.single().layoutInput.style.color)
        assertEquals(20.sp, layouts.single().layoutInput.style.fontSize)
    }

    @Test
    fun buttonEventReachesTheEngine() {
        click(waitFor("Add to cart"))
        // CART_COUNT's payload count of 2 ends up under cart in the inner data store.
        waitUntil { app.appGlobal.innerDataStore.getData().jsonObject["cart"]?.toString() == "2" }
    }

    @Test
    fun hrefsOpenDcPagesInTheAppAndOtherLinksLeaveIt() {
        // /cart is a design-API route, so it opens inside the app and replaces the home.
        click(waitFor("Go to cart"))
        waitFor("Your cart")
        assertTrue("Today's picks" !in texts())

        // Back returns to the home so the next link can be clicked.
        activity.onBackPressedDispatcher.onBackPressed()
        click(waitFor("Go to product"))
        waitUntil { exits.isNotEmpty() }
        // The https link is no route, so it leaves through the exit callback with its URI.
        assertEquals("https://shop.test/product/7", exits.single()?.uri)
    }

    @Test
    fun anchorHrefScrollsToItsComponent() {
        click(waitFor("Jump down"))
        // Any node with a vertical scroll position above 0 shows the list scrolled to the far
        // component.
        waitUntil { nodes().any { (it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.value?.invoke() ?: 0f) > 0f } }
    }

    @Test
    fun dialogOfTheRouteShowsAndCloses() {
        click(waitFor("Go to cart"))
        // OK belongs to the promo dialog that the /cart route's tag opens.
        click(waitFor("OK"))
        waitUntil { "Promo!" !in texts() }
    }

    @Test
    fun sheetOpensAndClosesAndToastGoesAway() {
        click(waitFor("Open cart sheet"))
        click(waitFor("Close"))
        // The sheet's Close posts HIDE on app.bottomSheet.
        waitUntil { "Cart sheet" !in texts() }

        click(waitFor("Show toast"))
        waitFor("Added to cart")
        // The toast leaves on its own, without a click.
        waitUntil { "Added to cart" !in texts() }
    }

    @Test
    fun withoutAnInitConfigTheAppFailsAndRetryFetchesItAgain() {
        // Removed before the lazy activity first loads, so the first fetch of the init config
        // fails.
        val config = design.initConfigs.remove(design.domain)!!
        val retry = waitFor("Retry")
        assertTrue("DC App unavailable" in texts())
        design.initConfigs[design.domain] = config
        // With the config back, Retry fetches it again and the page loads.
        click(retry)
        waitFor("Today's picks")
    }

    @Test
    fun anUnreachableDesignApiShowsTheFailureState() {
        // The server is gone before the first load, so Retry fails again and the failure state
        // stays.
        server.stop()
        click(waitFor("Retry"))
        assertTrue("DC App unavailable" in texts())
    }

    @Test
    fun aRouteWhosePageTheDesignApiLacksShowsItsFailure() {
        click(waitFor("Go nowhere"))
        waitFor("Page unavailable")
        // Giving /missing the cart page makes Retry succeed.
        design.pages["missing"] = design.pages.getValue("cart")
        click(waitFor("Retry"))
        waitFor("Your cart")
    }

    @Test
    fun aLinkInTheDrawerAndBackCloseIt() {
        click(waitFor("Open menu"))
        click(waitFor("Cart from the menu"))
        waitFor("Your cart")
        // Following a drawer link also closes the drawer.
        waitUntil { "Cart from the menu" !in texts() }

        activity.onBackPressedDispatcher.onBackPressed()
        click(waitFor("Open menu"))
        waitFor("Cart from the menu")
        // Back closes an open drawer and leaves the cart page, reached earlier, as it was.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { "Cart from the menu" !in texts() }
        assertTrue("Today's picks" in texts())
    }

    /** A page of components, each given by its id and template content. */
    private fun page(id: String, vararg components: Pair<String, String>, tags: String = "[]", processorIds: String = "[]", deps: String = "") = DesignApiState.obj(
        """{"page": {"id": "$id", "tags": $tags, "component": {${components.joinToString { (c, _) -> "\"$c\": {\"id\": \"$c\"}" }}}},
            "deps": {$deps ${components.joinToString { (c, t) -> "\"$c\": {\"id\": \"$c\", \"templateId\": \"t$c\", \"processorIds\": $processorIds}, \"t$c\": {\"id\": \"t$c\", \"content\": $t}" }}}}"""
    )

    /** A template whose one area is a column of [children]; Text children named by [texts] get their models. */
    private fun column(children: String, data: String = "", actions: String = "", properties: String = "") = """{
        "areaTemplate": [["main"]], "area": {"main": {"content": "root"}},
        "root": {"elementRef": "Column", "id": "root", "children": $children},
        "data": {$data ${if (data.isEmpty()) "" else ","} ${textModels(children)}}, "actions": {$actions}, "properties": {$properties}}"""

    /**
     * Each label becomes a Text element whose id is "text:" followed by the label.
     */
    private fun texts(vararg texts: String) = texts.joinToString { """{"elementRef": "Text", "id": "text:$it"}""" }

    /**
     * Finds each "text:" id in the children's JSON and gives it a Text model whose text is the
     * label; "text:Tea" gets the text Tea.
     */
    private fun textModels(children: String) = Regex("\"text:([^\"]*)\"").findAll(children)
        .joinToString { """"text:${it.groupValues[1]}": {"elementType": "Text", "text": "${it.groupValues[1]}"}""" }

    /**
     * Walks the view tree and collects every Compose root found in it.
     */
    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The nodes of the activity's window and of a dialog window shown over it. */
    private fun nodes(): List<SemanticsNode> = (listOf(activity.window) + listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window))
        .flatMap { roots(it.decorView) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    /**
     * A node with several text values gives them joined by commas.
     */
    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString()

    private fun texts(): List<String> = nodes().mapNotNull(::text)

    /**
     * Gives up after 15 s and names the texts on screen. Each round advances the main looper by 16
     * ms, draws a frame and sleeps 10 ms.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; on screen: ${texts()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // Draw a frame: Compose lays out what changed when drawn.
            activity.window.decorView.draw(canvas)
            Thread.sleep(10)
        }
    }

    /**
     * Both the wait and the pick match the whole text, so a label that is only part of a node's
     * text is not found.
     */
    private fun waitFor(text: String): SemanticsNode {
        waitUntil { text in texts() }
        return nodes().first { text(it) == text }
    }

    /** Clicks the nearest clickable node around [node]. */
    private fun click(node: SemanticsNode) {
        // Climbs from the node through its parents; if none of them can be clicked, the !! throws.
        var target: SemanticsNode? = node
        while (target != null && SemanticsActions.OnClick !in target.config) target = target.parent
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
