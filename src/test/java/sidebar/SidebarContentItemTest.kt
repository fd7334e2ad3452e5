/*
 * Checks where sidebar entries lead. An activity entry targets a category page keyed by its
 * activity id. A custom URL entry targets its address and has no id text. A category nav item
 * targets its category id.
 */
package sidebar

import navigation.AnalyticsInfo
import navigation.NavigationTarget
import navigation.SpacingItemDecoration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class SidebarContentItemTest {
    private val info = AnalyticsInfo("Menu", "Sale")

    @Test
    fun entriesLeadToTheirPages() {
        val activity = SidebarContentItem.ActivityContentItem("Sale", 7, true, info)
        assertEquals(NavigationTarget.CategoryTarget(SpacingItemDecoration.ActivityId(7)), activity.target)
        assertEquals("7", activity.idText)
        assertFalse(activity.hasChild)
        val link = SidebarContentItem.CustomUrlContentItem("Blog", "https://shop.example/blog", 1, true, false, info)
        assertEquals(NavigationTarget.UrlTarget("https://shop.example/blog"), link.target)
        // Only the activity entry has id text, which is its id as a string; the URL entry has
        // none.
        assertNull(link.idText)
        val category = SidebarCategoryNavItem("Tea", 3, 1, null, SidebarDisplayType.Text, info, false, false, false)
        assertEquals(NavigationTarget.CategoryTarget(SpacingItemDecoration.CategoryId(3)), category.navTarget)
    }
}
