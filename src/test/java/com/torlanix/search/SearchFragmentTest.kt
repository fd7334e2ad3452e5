/*
 * Tests the search reached from the main screen's menu. The list first shows every product, then a
 * keyword search shows the matches, their count and a card that opens a product. Searches are
 * recorded as history, and a search with no results shows recommendations. `searchFromMain` starts
 * the holder activity from the menu's intent, waits for the full list, then types the keyword and
 * triggers the IME search action. Each test then polls with `until`.
 */
package com.torlanix.search

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import api.coroutines.TestShop
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    @get:Rule
    val launched = Launched()

    /**
     * Polls for up to 5 s, running queued main-looper work each round. It ends with an assertion,
     * so a timeout fails the test instead of returning.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(done())
    }

    /** The main screen's search, once it lists every product; then a search for [keyword]. */
    private fun searchFromMain(keyword: String): SearchFragment {
        TestShop.use()
        val main = launched.start(MainActivity::class.java)
        // The menu click queues the start of the holder activity. That intent is then launched.
        shadowOf(main).clickMenuItem(R.id.main_search)
        val page = launched.start(ContentFragmentHolderActivity::class.java, shadowOf(main).nextStartedActivity)
        val search = page.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
        // With an empty keyword the list must hold all four products in order before the search is
        // typed.
        until { search.productAdapter.products.map { it.salePageId } == listOf(101, 102, 103, 104) }
        search.keywordView.setText(keyword)
        // Calls the editor action directly, as if the keyboard's search key had been pressed.
        search.keywordView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return search
    }

    @Test
    fun theMainScreensSearchShowsEveryProductForAnEmptyKeywordThenThoseItFinds() {
        val search = searchFromMain("tea")
        // "tea" matches three of the four products.
        until { search.productAdapter.products.map { it.salePageId } == listOf(101, 102, 103) }
        assertEquals("3 products", (search.headerView.getChildAt(0) as android.widget.TextView).text.toString())
        assertEquals(View.GONE, search.emptyView.visibility)
        // A product found is a card that opens its page.
        val list = (search.requireView() as android.view.ViewGroup).getChildAt(5) as androidx.recyclerview.widget.RecyclerView
        // `measure(0, 0)` passes UNSPECIFIED specs. The layout then gives the list 1080 by 1920
        // px, so the holder for position 1 exists.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Position 1 is product 102, which the card passes as the "salePageId" extra.
        assertEquals(102, shadowOf(search.requireActivity()).nextStartedActivity.getIntExtra("salePageId", 0))
    }

    @Test
    fun theSearchShowsTheKeywordsSearchedBefore() {
        val first = searchFromMain("tea")
        until { first.productAdapter.products.size == 3 }
        // The first search shows no history.
        assertEquals(View.GONE, first.historyView.visibility)
        // A second search, from a new main activity, must list "tea" from the earlier search.
        // History therefore outlives that activity.
        val again = searchFromMain("cup")
        until { again.historyView.visibility == View.VISIBLE }
        // The history view's text is a heading line, then one line per keyword.
        assertEquals(listOf("Recent searches", "tea"), again.historyView.text.split("\n"))
    }

    @Test
    fun aSearchThatFindsNothingShowsTheProductsRecommendedForItsWords() {
        // "green cup" finds no product, so both the empty view and the recommendations are shown.
        val search = searchFromMain("green cup")
        until { search.recommendView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, search.emptyView.visibility)
        // The recommendation view's children in order: a heading, then one title per recommended
        // product.
        assertEquals(listOf("Recommended for your search", "Green Tea", "Tea Cup"), (0 until search.recommendView.childCount).map { (search.recommendView.getChildAt(it) as android.widget.TextView).text.toString() })
    }
}
