/*
 * Drives SearchViewModel against TestShop. Setting the keyword and calling doSearch leads to
 * searchResult, priceRange, pageInfo, emptyState and the search history being published on the
 * main looper. The test polls that looper until a result appears.
 */
package app.search

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.LoginRepository

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    private val shop = TestShop.use()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val vm = SearchViewModel(app, LoginRepository(app))

    /**
     * Clears the previous result first so polling can tell a new one apart. It then idles the main
     * looper up to 100 times with 50 ms sleeps, about 5 s. On timeout it returns silently, and the
     * caller's !! fails instead.
     */
    private fun search(keyword: String, type: SearchType = SearchType.NORMAL) {
        vm.searchResult.value = null
        vm.getKeyword().value = keyword
        vm.doSearch(type, isTagSearch = false)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (vm.searchResult.value != null) return
            Thread.sleep(50)
        }
    }

    @Test
    fun searchFindsByTitleWithPriceRangeAndKeepsTheHistory() {
        search("tea")
        val result = vm.searchResult.value!!
        assertEquals(listOf(101, 102, 103), result.items.map { it.salePageId })
        // The order is swapped against the list: the second item (102) is sold out and the first
        // (101) is not.
        assertEquals(listOf(true, false), listOf(result.items[1].isSoldOut, result.items[0].isSoldOut))
        // Min and Max are nullable numbers; for "tea" the range spans 35 to 120.
        assertEquals(listOf(35.0, 120.0), listOf(vm.priceRange.value!!.Min!!.toDouble(), vm.priceRange.value!!.Max!!.toDouble()))
        // A nextIndex of -1 is what tells the model that no further page exists.
        assertEquals(-1, vm.pageInfo.value!!.nextIndex)
        // The last page is in: loading more asks nothing.
        vm.searchResult.value = null
        vm.doSearch(SearchType.LOAD_MORE, isTagSearch = false)
        shadowOf(Looper.getMainLooper()).idle()
        // The result was cleared just before, so a null after idling shows that LOAD_MORE
        // published nothing.
        assertNull(vm.searchResult.value)
        // A new search starts over and, being the first of this model, read the history before it.
        val next = SearchViewModel(app, LoginRepository(app))
        next.getKeyword().value = "cup"
        next.doSearch(SearchType.NORMAL, isTagSearch = false)
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (next.searchResult.value != null) return@repeat; Thread.sleep(50) }
        // The history holds "tea" from the first search, which a fresh model must have read before
        // it searched "cup".
        assertEquals(listOf("tea"), next.searchHistory.value)
    }

    @Test
    fun noMatchShowsTheEmptyState() {
        search("coffee")
        assertEquals(0, vm.searchResult.value!!.items.size)
        // For a search with no items, emptyState is 1.
        assertEquals(1, vm.emptyState.value)
    }
}
