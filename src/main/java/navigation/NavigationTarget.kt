package navigation

/** Where a navigation entry (a sidebar row) leads: a shop page by id, or a url. */
sealed class NavigationTarget {
    data class CategoryTarget(val target: SpacingItemDecoration) : NavigationTarget()

    data class UrlTarget(val url: String) : NavigationTarget()
}

/** The shop pages a navigation entry names by id. */
sealed class SpacingItemDecoration {
    data class CategoryId(val id: Int) : SpacingItemDecoration()

    data class ActivityId(val id: Int) : SpacingItemDecoration()
}

/** What a navigation entry reports to analytics when tapped: its group and its title. */
data class AnalyticsInfo(val groupName: String?, val title: String)
