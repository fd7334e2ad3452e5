/*
 * Tests the tag category page: opening it by tag through a layout template target or a deep link,
 * its item list with recommendations and footer, the share action, the view mode switch and the
 * adapter's own list rules. open() starts the holder activity with the target intent and polls
 * until the view model's progress flag turns false. The shop comes from TestShop.use(), and
 * recommendation switches are set on it before the main activity or the page reads them. The last
 * test builds the adapter alone to check item order, duplicate handling and selection.
 */
package com.torlanix.category.tagcategory

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.base.config.ProductRecommendationConfigPrefs
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.data.model.layout.TargetInfo
import com.torlanix.product.ProductPages
import layoutnav.LayoutNavigatorHolder
import com.torlanix.productcard.view.ProductCardGridView
import com.torlanix.productcard.view.ProductCardListView
import layouts.LayoutNavigatorImpl
import androidx.recyclerview.widget.GridLayoutManager
import common.viewmode.ViewModeSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import product.card.ProductCardState
import productcard3.ItemSelectionCallback
import result.ProductRecommendResult
import tagcategory.model.FooterItem
import tagcategory.model.RecommendAItem
import tagcategory.model.RecommendBWrapper
import tagcategory.model.TagItem
import com.torlanix.R

@RunWith(RobolectricTestRunner::class)
class TagCategoryFragmentTest {
    @get:Rule
    val launched = Launched()
    private val shop = TestShop.use()

    /** Opens the page as a layout template's target, the way the shop's layouts link to it. */
    private fun open(tag: String): TagCategoryFragment {
        // Placed in the shared holder before the activity starts, so it is in place when the
        // target is opened.
        LayoutNavigatorHolder.navigator = LayoutNavigatorImpl(ApplicationProvider.getApplicationContext())
        val intent = Intent("com.torlanix.LAYOUT_TEMPLATE_TARGET")
            .putExtra("com.torlanix.extra.layoutTemplateData", LayoutTemplateData(TargetInfo("TagCategoryFragment", tag)))
        val holder = launched.start(ContentFragmentHolderActivity::class.java, intent)
        val fragment = holder.supportFragmentManager.findFragmentById(R.id.content_frame) as TagCategoryFragment
        // Polls up to 100 times with 50 ms sleeps, about 5 s in all; a null progress flag counts
        // as still loading.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (fragment.viewModel.isShowProgress.value == false) return fragment
            Thread.sleep(50)
        }
        throw AssertionError("page not loaded")
    }

    @Test
    fun tagPageListsItsProductsWithRecommendationAndShares() {
        shop.recommendationEnabled = true
        // Turns on recommendation A for the tag category placement, which puts product 102 into
        // the list.
        shop.recommendationPlacements["tagCategory"]!!["recommendationA"] = mapOf("isEnable" to true, "sourceType" to "jooii")
        // The app fetches the shop's recommendation settings as it starts.
        val main = launched.start(MainActivity::class.java)
        // The page reads the recommendation config from prefs, so the test waits until
        // MainActivity has stored it.
        ProductPages(launched).settle { ProductRecommendationConfigPrefs(main).config.data != null }
        val page = open("new")
        val items = page.adapter.items
        assertEquals(TagItem(ProductCardState(101, "Green Tea", 35.0)), items[0])
        assertEquals(listOf(102), (items[1] as RecommendAItem).result.products.map { it.salePageId })
        // Expected order: product 101 first, recommendation A second, footer last.
        assertEquals(FooterItem, items.last())
        assertEquals("#new", page.smartTagView.value.tags.joinToString { "#" + it.name })

        // Menu item id 1 is the share action; the share intent arrives wrapped in a chooser, hence
        // the EXTRA_INTENT lookup.
        page.requireActivity().onMenuItemSelected(0, RoboMenuItem(1))
        val shared = shadowOf(page.requireActivity()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        // The space in the campaign value must be sent percent-encoded as %20.
        assertTrue(text, text.contains("tagCategory/new?") && text.contains("utm_campaign=Fa%20tag%20category"))
        assertEquals("new", shared.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun theLayoutSwitchTurnsTheGridIntoAListAndLargeCards() {
        val holder = launched.link("torlanixref://shop/TagCategoryFragment/new", ContentFragmentHolderActivity::class.java)
        val page = holder.supportFragmentManager.findFragmentById(R.id.content_frame) as TagCategoryFragment
        // The grid manager's span count: 2 in grid mode, 1 in list and large modes.
        fun span() = (page.contentView.layoutManager as GridLayoutManager).spanCount
        /** The first product's card, once laid out. */
        fun card(): View = page.contentView.run { measure(0, 0); layout(0, 0, 1080, 1920); findViewHolderForAdapterPosition(0)!!.itemView }
        // Waits for the first item, since without it card() would find no view holder at position
        // 0.
        launched.await { page.adapter.items.firstOrNull() }
        assertEquals(2 to ProductCardGridView::class.java, span() to card().javaClass)
        // Menu item id 2 steps the mode: grid to list here, list to large at the next tap, and
        // back to a two-span grid at the third.
        holder.onMenuItemSelected(0, RoboMenuItem(2))
        assertEquals(Triple(ViewModeSetting.LIST, 1, ProductCardListView::class.java), Triple(page.viewModel.viewMode.value, span(), card().javaClass))
        holder.onMenuItemSelected(0, RoboMenuItem(2))
        assertEquals(Triple(ViewModeSetting.LARGE, 1, ProductCardGridView::class.java), Triple(page.viewModel.viewMode.value, span(), card().javaClass))
        // A product's card opens its page.
        card().performClick()
        // Product 101 is the first item, so its card opens the page with that sale page id.
        assertEquals(101, shadowOf(holder).nextStartedActivity.getIntExtra("salePageId", 0))
        holder.onMenuItemSelected(0, RoboMenuItem(2))
        assertEquals(2, span())
    }

    @Test
    fun tagWithoutProductsShowsTheEmptyView() {
        // No product carries this tag, so the empty view replaces the list.
        val page = open("no-such-tag")
        assertEquals(View.VISIBLE, page.emptyView.value.visibility)
        assertEquals(View.GONE, page.contentView.visibility)
    }

    @Test
    fun recommendationsGoBeforeTheFooterAndSelectionUpdatesOrRemoves() {
        // Built directly with no-op callbacks and a bare Fragment, so only the adapter's list
        // logic runs.
        val adapter = TagCategoryAdapter(object : ItemSelectionCallback { override fun onItemSelected(position: Int, productCardState: ProductCardState) = Unit }, { _, _, _ -> }, androidx.fragment.app.Fragment())
        adapter.setItems(listOf(TagItem(ProductCardState(1, "a", 1.0)), TagItem(ProductCardState(2, "b", 2.0))))
        adapter.items.add(FooterItem)
        val a = RecommendAItem(ProductRecommendResult("A"))
        adapter.items.addRecommendA(a)
        adapter.items.addRecommendB(RecommendBWrapper(ProductRecommendResult("B")))
        // Adding the same A item twice keeps one; B goes in ahead of A, and both stay before the
        // footer.
        adapter.items.addRecommendA(a)
        assertEquals(listOf("TagItem", "TagItem", "RecommendBWrapper", "RecommendAItem", "FooterItem"), adapter.items.map { it::class.simpleName })
        // With false, the item matching product id 2 is replaced by the new state.
        adapter.selectItem(ProductCardState(2, "b2", 3.0), false)
        assertEquals(TagItem(ProductCardState(2, "b2", 3.0)), adapter.items[1])
        adapter.selectItem(ProductCardState(1, "a", 1.0), true)
        // With true, the match for id 1 is removed; id 9 matches nothing, so 5 items become 4.
        adapter.selectItem(ProductCardState(9, "none"), true)
        assertEquals(4, adapter.items.size)
    }
}
