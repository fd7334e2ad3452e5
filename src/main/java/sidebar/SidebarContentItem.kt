/*
 * Sealed set of sidebar entries that open either an activity through a category-style target or a
 * URL target. Callers read target, idText and the shared display fields without checking the
 * subtype.
 */
package sidebar

import navigation.AnalyticsInfo
import navigation.NavigationTarget
import navigation.SpacingItemDecoration

sealed class SidebarContentItem {
    abstract val target: NavigationTarget
    abstract val analyticsInfo: AnalyticsInfo
    abstract val displayType: SidebarDisplayType
    abstract val hasChild: Boolean
    abstract val idText: String?
    abstract val sidebarTitle: String
    abstract val isFirstChild: Boolean

    /**
     * Activity entries never report children, and their idText is the activity id as decimal text,
     * for example 42 gives "42".
     */
    data class ActivityContentItem(
        override val sidebarTitle: String,
        private val activityId: Int,
        override val isFirstChild: Boolean,
        override val analyticsInfo: AnalyticsInfo,
        override val displayType: SidebarDisplayType = SidebarDisplayType.Text,
    ) : SidebarContentItem() {
        /**
         * A getter, so each read builds a new CategoryTarget from activityId.
         */
        override val target: NavigationTarget
            get() = NavigationTarget.CategoryTarget(
                target = SpacingItemDecoration.ActivityId(activityId),
            )
        override val hasChild: Boolean
            get() = false
        override val idText: String
            get() = activityId.toString()
    }

    /**
     * URL entries take hasChild from the caller; both subtypes default displayType to Text.
     */
    data class CustomUrlContentItem(
        override val sidebarTitle: String,
        private val url: String,
        private val level: Int,
        override val hasChild: Boolean,
        override val isFirstChild: Boolean,
        override val analyticsInfo: AnalyticsInfo,
        override val displayType: SidebarDisplayType = SidebarDisplayType.Text,
    ) : SidebarContentItem() {
        override val target: NavigationTarget
            get() = NavigationTarget.UrlTarget(url = url)
        /**
         * URL entries have no id text, so idText is always null here.
         */
        override val idText: String?
            get() = null
    }
}
