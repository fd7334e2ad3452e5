/*
 * Checks two rules of the brand page: when the filter counts as on, and the order in which a
 * category pick reaches the caller and the filter.
 */
package app.productbrand.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import brandstate.ProductBrandFilter
import brandstate.ProductBrandTabState
import categorytree.CategoryTreeItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BrandPageRulesTest {
    @Test
    fun filterIsOnWithAKeywordOrPickedFilters() {
        val picked = mutableStateOf(0)
        var keyword = ""
        // The result is true when the keyword check returns true or the picked count is above
        // zero: at 0 picked with no keyword it is false, and either one alone is enough.
        val hasFilter = AnyTrueOrPositiveCount({ keyword.isNotEmpty() }, ProductBrandTabState(picked))
        assertFalse(hasFilter())
        picked.value = 2
        assertTrue(hasFilter())
        picked.value = 0
        keyword = "tea"
        assertTrue(hasFilter())
    }

    @Test
    fun categoryPickReachesTheCallerThenTheFilter() {
        val calls = mutableListOf<String>()
        val filter = object : ProductBrandFilter {
            override val selectedCategoryId: State<Int> = mutableStateOf(0)
            override fun onCategorySelected(id: Int) { calls += "filter $id" }
        }
        // For CategoryTreeItem(3, "Green tea"), the caller gets the whole item first, then the
        // filter gets only its id, 3.
        CategoryTreeItemClickListener({ calls += "caller ${it.name}" }, filter)(CategoryTreeItem(3, "Green tea"))
        assertEquals(listOf("caller Green tea", "filter 3"), calls)
    }
}
