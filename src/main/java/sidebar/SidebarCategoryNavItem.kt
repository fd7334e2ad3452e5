/*
 * Carries the data for one sidebar category entry. navTarget is built once, at construction, as a
 * CategoryTarget for categoryId; being declared in the body, it is left out of equals, hashCode,
 * copy and toString.
 */
package sidebar

import navigation.AnalyticsInfo
import navigation.NavigationTarget
import navigation.SpacingItemDecoration

data class SidebarCategoryNavItem(
    val sidebarTitle: String,
    val categoryId: Int,
    val level: Int,
    val picUrl: String?,
    val displayType: SidebarDisplayType,
    val analyticsInfo: AnalyticsInfo,
    val hasChild: Boolean,
    val isFirstChild: Boolean,
    val shouldAddSpacer: Boolean,
) {
    val navTarget = NavigationTarget.CategoryTarget(
        target = SpacingItemDecoration.CategoryId(categoryId),
    )
}
