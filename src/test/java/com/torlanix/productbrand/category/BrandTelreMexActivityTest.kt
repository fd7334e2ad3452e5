/*
 * Robolectric tests for the brand sale page opened by its deep link. They cover product order, the
 * share link, card group buttons, the sort, category and filter sheets, an unknown brand, and
 * picking another brand. Classic views are found by walking the decor view. Compose buttons are
 * found through the semantics trees of every `RootForTest` under it and are tapped by invoking
 * their OnClick action. Every wait goes through `waitUntil`, which advances the main looper, draws
 * a frame and sleeps, so view and Compose work both progress. `freshUiDispatcher` must run before
 * each test so Compose frames reach the current Choreographer.
 */
package com.torlanix.productbrand.category

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.productcard.view.ProductCardGridView
import com.torlanix.product.sku.ProductSKUDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import advertising.AnalyticsHolder
import com.torlanix.base.router.args.brands.BrandSalePageArg
import com.torlanix.R
import stubs.server.Brand
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class BrandTelreMexActivityTest {
    @get:Rule
    val launched = Launched()
    /**
     * Set up once per test instance, before any activity is launched. The tests use the returned
     * shop to change promotions.
     */
    private val shop = TestShop.use()
    /**
     * A bitmap that `waitUntil` draws the decor view into, so each round gets a draw pass.
     */
    private val canvas = Canvas(Bitmap.createBitmap(400, 2400, Bitmap.Config.ARGB_8888))

    @Before
    fun freshUiDispatcher() {
        // Compose keeps an earlier test's Choreographer in its static dispatcher (see DCAppTest).
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // Points both the dispatcher and its frame clock at this test's Choreographer.
        ReflectionHelpers.setField(dispatcher, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(dispatcher.frameClock, "choreographer", Choreographer.getInstance())
        // Clearing both scheduled flags lets the dispatcher schedule dispatches again, instead of
        // treating work left from an earlier test as already scheduled.
        ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
        ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The cards' titles in reading order (the card views' order is the order they were made in). */
    private fun titles(page: Activity) = views(page.window.decorView).filterIsInstance<ProductCardGridView>()
        .filter { it.isAttachedToWindow }
        .sortedWith(compareBy({ IntArray(2).also(it::getLocationInWindow)[1] }, { IntArray(2).also(it::getLocationInWindow)[0] }))
        .map { it.findViewById<TextView>(R.id.product_card_title)!!.text.toString() }

    /**
     * Deadline of 15 s real time. Each round advances the main looper's clock by 16 ms, draws the
     * window, then sleeps 10 ms.
     */
    private fun waitUntil(page: Activity, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            // On timeout `check` throws IllegalStateException. The message lists the card titles
            // shown at that moment.
            check(System.currentTimeMillis() < end) { "timed out; cards: ${titles(page)}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            page.window.decorView.draw(canvas)
            Thread.sleep(10)
        }
    }

    /**
     * Searches the view trees of all fragments that currently have a view, so it finds views
     * inside bottom sheets shown as fragments. It returns the first match in pre-order.
     */
    private fun <T : View> sheetView(page: BrandTelreMexActivity, type: Class<T>, match: (T) -> Boolean): T {
        var found: T? = null
        waitUntil(page) {
            found = page.supportFragmentManager.fragments.mapNotNull { it.view }.flatMap(::views).filterIsInstance(type).firstOrNull(match)
            found != null
        }
        return found!!
    }

    /**
     * Stops descending at the first RootForTest on each branch, collecting each Compose host under
     * the view.
     */
    private fun roots(view: View): List<RootForTest> =
        if (view is RootForTest) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList()

    /**
     * Unmerged trees keep text nodes separate from their clickable parents. That is why `button`
     * climbs from a text node up to a node with OnClick.
     */
    private fun nodes(page: Activity) = roots(page.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    /** The page's button showing [text], once shown. */
    private fun button(page: Activity, text: String): SemanticsNode {
        // Climbs parents until a node has an OnClick action. It returns null at the root if none
        // does.
        fun button(node: SemanticsNode): SemanticsNode? = if (SemanticsActions.OnClick in node.config) node else node.parent?.let(::button)
        var target: SemanticsNode? = null
        waitUntil(page) {
            // Text values are joined with ", ", so a node with a single text matches it exactly.
            // The first text node that has a clickable ancestor wins.
            target = nodes(page).filter { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text }.firstNotNullOfOrNull(::button)
            target != null
        }
        return target!!
    }

    /**
     * Invokes the semantics OnClick lambda directly, with no touch events. `action!!` throws if
     * the action carries no lambda.
     */
    private fun tap(page: Activity, text: String) = button(page, text).config[SemanticsActions.OnClick].action!!.invoke()

    /** The brand page's link. */
    private fun start(id: String): BrandTelreMexActivity =
        launched.link("torlanixref://shop/brands.BrandSalePageArg/$id", BrandTelreMexActivity::class.java)

    /**
     * Waits until exactly four cards are attached, which is the whole brand list.
     */
    private fun openBrand(id: String) = start(id).also { page -> waitUntil(page) { titles(page).size == 4 } }

    @Test
    fun brandRouteShowsTheBrandsBannerAndProductsNewestFirstAndSharesItsShortLink() {
        val page = openBrand("7")
        // Newest-first order of brand 7's products.
        assertEquals(listOf("Sencha", "Tea Cup", "Oolong Tea", "Green Tea"), titles(page))
        // The banner is found by its content description on a semantics node.
        assertTrue(nodes(page).any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("ads_banner") })

        tap(page, "Share")
        var chooser: Intent? = null
        waitUntil(page) { chooser = shadowOf(page).nextStartedActivity; chooser != null }
        // Looks up the short-link code that the test shop stored for the brand's target URL.
        // `single` fails unless exactly one entry ends with that path.
        val code = TestShop.brands.shortLinks.entries.single { it.value.endsWith("/v2/Brand/7?shopId=1&sortMode=Newest&shopCategoryId=0") }.key
        // The chooser wraps the share intent in EXTRA_INTENT, and the shared text is the brand
        // code followed by the short link.
        val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("TEA-HOUSE https://s.example/$code", shared)
    }

    @Test
    fun aCardsGroupButtonsSwitchItToAnotherOfItsGroupWhoseCartOpensTheSkuPicker() {
        // Adds a promotion group with two products for this test and removes it in `finally`,
        // whether or not the test passes.
        shop.promotions["Set"] = listOf(104, 103)
        try {
            val page = openBrand("7")
            val card = views(page.window.decorView).filterIsInstance<ProductCardGridView>().single { it.findViewById<TextView>(R.id.product_card_title)!!.text == "Sencha" }
            val group = card.salePageGroupView
            // Compares visibility and child count as one pair: the group row is visible with two
            // buttons.
            assertEquals(View.VISIBLE to 2, group.visibility to group.childCount)
            // Tapping the second group button switches the same card to "Tea Cup". Its cart button
            // must then open the SKU dialog fragment.
            group.getChildAt(1).performClick()
            waitUntil(page) { card.findViewById<TextView>(R.id.product_card_title)!!.text == "Tea Cup" }
            card.addShoppingCartButton.performClick()
            waitUntil(page) { page.supportFragmentManager.fragments.any { it is ProductSKUDialogFragment } }
        } finally {
            shop.promotions.remove("Set")
        }
    }

    @Test
    fun unknownBrandShowsTheShopsMessage() {
        // No brand has id 99. The page then shows the shop's error text as a toast.
        val page = start("99")
        waitUntil(page) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("brand not found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun orderAndCategorySheetsReloadTheList() {
        val page = openBrand("7")
        // Opens the sort sheet from the button labelled with the current order, then picks
        // ascending price.
        tap(page, "Newest")
        sheetView(page, RadioButton::class.java) { it.text == "Price: low to high" }.performClick()
        // Waits on the first title changing, so the old list is not asserted while it is still
        // shown.
        waitUntil(page) { titles(page).firstOrNull() == "Green Tea" }
        assertEquals(listOf("Green Tea", "Oolong Tea", "Sencha", "Tea Cup"), titles(page))

        tap(page, "Category")
        // A category pick narrows the list to the three products in "Tea".
        sheetView(page, RadioButton::class.java) { it.text == "Tea" }.performClick()
        waitUntil(page) { titles(page).size == 3 }
        assertEquals(listOf("Green Tea", "Oolong Tea", "Sencha"), titles(page))
    }

    @Test
    fun filterSheetKeywordAndPriceRangeFilterTheList() {
        val page = openBrand("7")
        tap(page, "Filter")
        // `{ true }` takes the first EditText found, which receives the keyword. The maximum-price
        // field is picked by its hint.
        sheetView(page, EditText::class.java) { true }.setText("tea")
        sheetView(page, EditText::class.java) { it.hint == page.getString(R.string.product_filter_max_price) }.setText("100")
        sheetView(page, Button::class.java) { it.id == R.id.product_filter_confirm_button }.performClick()
        waitUntil(page) { titles(page).size == 2 }
        assertEquals(listOf("Oolong Tea", "Green Tea"), titles(page))
        // `button` waits for the label, so the test fails by timeout unless the filter button
        // reads "Filter (2)".
        button(page, "Filter (2)")
    }

    @Test
    fun aBrandPickedInTheFilterOpensItsPage() {
        // Registers brand 8 with product 103 so the filter sheet offers it. The brand is removed
        // in `finally`.
        TestShop.brands.brands["8"] = Brand("8", "COFFEE", "Coffee Lab", "https://img.example/brand8.jpg", mutableListOf(103))
        try {
            val page = openBrand("7")
            tap(page, "Filter")
            sheetView(page, TextView::class.java) { it.text == "Coffee Lab" }.performClick()
            val next = shadowOf(page).nextStartedActivity
            assertEquals(BrandTelreMexActivity::class.java.name, next.component!!.className)
            // The started intent's extras decode back into a BrandSalePageArg whose brand id is
            // "8".
            assertEquals("8", BrandSalePageArg.fromBundle(next.extras!!).brandId)
            // The last analytics event must begin with the event name, the brand id and the brand
            // name.
            assertEquals(listOf("brand_select", "8", "Coffee Lab"), AnalyticsHolder.getInstance().events.last().take(3))
        } finally {
            TestShop.brands.brands.remove("8")
        }
    }
}
