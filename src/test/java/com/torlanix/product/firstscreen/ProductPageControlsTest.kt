/*
 * Robolectric tests for the detail-row controls of a product page: the size chart and videos
 * dialogs, the related-category and store-stock Compose sheets, and the picture pager. Each test
 * opens a page against `TestShop`, waits for its first screen, taps one control, then checks the
 * dialog text, the Compose nodes, or the intent the page started. Dialog checks go through
 * `dialogAfter`. Compose checks go through `shown` or the empty compose rule, which attaches to
 * whatever Compose content the launched activity hosts.
 */
package com.torlanix.product.firstscreen

import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.R
import com.torlanix.product.ProductPageActivity
import com.torlanix.product.ProductPages
import com.torlanix.product.relatedcategory.ProductRelatedCategoryBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The controls of a product page's detail row, each opening its page, sheet or dialog. */
@RunWith(RobolectricTestRunner::class)
class ProductPageControlsTest {
    @get:Rule
    val launched = Launched()

    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Shares the `Launched` rule, so activities started by the helper are the ones this rule
     * manages.
     */
    private val pages = ProductPages(launched)

    /**
     * `TestShop.use()` runs before the launch, so the page loads its data from the test shop. The
     * product id is passed as a string extra. The helper then waits until "Videos" is among the
     * page's texts, which means the detail row has been bound.
     */
    private fun open(id: Int): ProductPageActivity {
        TestShop.use()
        val page = launched.start(ProductPageActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ProductPageActivity::class.java).putExtra("id", id.toString()))
        pages.texts(page, "Videos")
        return page
    }

    private fun dialogAfter(page: ProductPageActivity, button: Int): AlertDialog {
        // Records the latest dialog before the click. A dialog from an earlier step would
        // otherwise still count as "latest" and be returned by mistake.
        val before = ShadowDialog.getLatestDialog()
        page.findViewById<Button>(button)!!.performClick()
        var dialog: AlertDialog? = null
        // Identity comparison (`!==`) accepts only a dialog that differs from the one seen before
        // the click and is an AlertDialog.
        pages.settle { dialog = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== before }; dialog != null }
        return dialog!!
    }

    /**
     * Blocks for up to 5000 ms until any node carries the text. On a timeout the compose rule's
     * `waitUntil` throws, which fails the test.
     */
    private fun shown(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun sizeChartShowsItsRowsOrThatThereIsNone() {
        // Product 101 has a chart, whose message begins with tab-separated rows under a header
        // line. Product 103 has none and shows a fixed sentence instead.
        val chart = dialogAfter(open(101), R.id.product_detail_spec_chart)
        assertTrue(chart.findViewById<android.widget.TextView>(android.R.id.message)!!.text.startsWith("Size\tml\nS\t350\nL\t700"))
        val none = dialogAfter(open(103), R.id.product_detail_spec_chart)
        assertEquals("This product has no size chart.", none.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun videosListTheShopsAndOneOpensAtItsAddress() {
        val page = open(101)
        val videos = dialogAfter(page, R.id.product_detail_videos)
        // The videos dialog lists two entries. Clicking position 1 picks the second one, whose URL
        // must be the data of the VIEW intent.
        assertEquals(2, videos.listView.adapter.count)
        videos.listView.performItemClick(null, 1, 1)
        // `peekNextStartedActivity` leaves the intent queued, so `nextStartedActivity` below can
        // still take it.
        pages.settle { shadowOf(page).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertEquals("https://videos.example/2.mp4", shadowOf(page).nextStartedActivity.dataString)
    }

    @Test
    fun relatedCategoriesSheetOpensTheProductsOfOne() {
        val page = open(101)
        page.findViewById<Button>(R.id.product_detail_related_categories)!!.performClick()
        shown("Tea")
        // The bottom sheet lives in a child fragment manager of one of the page's fragments, so
        // the check flattens one level of children.
        assertTrue(page.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is ProductRelatedCategoryBottomSheetFragment })
        compose.onNodeWithText("Tea").performClick()
        pages.settle { shadowOf(page).peekNextStartedActivity() != null }
        // The category click starts an activity whose "route" extra names the fragment class to
        // show.
        assertEquals("com.torlanix.base.router.args.TelreMexFragment", shadowOf(page).nextStartedActivity.getStringExtra("route"))
    }

    @Test
    fun storeStockSheetListsTheStoresOfACityWithTheSkusStock() {
        val page = open(101)
        page.findViewById<Button>(R.id.product_detail_store_stock)!!.performClick()
        shown("Taipei")
        // `onNode` requires exactly one node with the Button role, so the sheet must show a single
        // such button at this point.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        shown("Taipei East")
        // Each stock count must appear on exactly one store row.
        assertEquals(1, compose.onAllNodesWithText("2 in stock").fetchSemanticsNodes().size)
        assertEquals(1, compose.onAllNodesWithText("4 in stock").fetchSemanticsNodes().size)
        compose.onNodeWithText("Taipei Main").performClick()
        shown("Open 10-22")
    }

    @Test
    fun storeStockListsTheTappedSizesStoresAndANewQueryDropsTheDescription() {
        TestShop.use()
        // Opens product 103 through its deep link, not through an explicit intent.
        val page = launched.link("torlanixref://shop/ProductPageActivity/103", ProductPageActivity::class.java)
        pages.texts(page, "Videos")
        page.findViewById<Button>(R.id.product_detail_store_stock)!!.performClick()
        shown("Check stock")
        // Tea Cup's two sizes carry one label: the second chip is the second size (no store has it).
        val sizes = compose.onAllNodes(isSelectable() and hasText("Tea Cup"))
        sizes[1].performClick()
        sizes[1].assertIsSelected()
        sizes[0].assertIsNotSelected()
        compose.onNodeWithText("Check stock").performClick()
        shown("Taipei Main")
        // No row shows "1 in stock" for the second size.
        assertEquals(0, compose.onAllNodesWithText("1 in stock").fetchSemanticsNodes().size)
        compose.onNodeWithText("Taipei Main").performClick()
        shown("Open 10-22")
        // Choosing another city and querying again must remove the store description ("Open
        // 10-22") shown for the earlier pick.
        compose.onNodeWithText("Taichung").performClick()
        compose.onNodeWithText("Check stock").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Open 10-22").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aPictureOpensLarge() {
        val page = open(101)
        // Taps the first ImageView found in a pre-order walk of the pager.
        ProductPages.views(page.findViewById(R.id.product_detail_pager)!!).filterIsInstance<ImageView>().first().performClick()
        val large = shadowOf(page).nextStartedActivity
        // The large-picture activity receives the image URL in its "id" extra.
        assertEquals("com.torlanix.module.coupon.ui.LargePictureActivity", large.component!!.className)
        assertEquals("https://img.example/101.jpg", large.getStringExtra("id"))
    }
}
