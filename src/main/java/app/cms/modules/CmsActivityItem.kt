package app.cms.modules

/**
 * A CMS activity (countdown) module: its [detail], the spacing around it, and whether its top
 * padding keeps the default.
 */
data class CmsActivityItem(
    val detail: CmsActivityDetail,
    val spaceInfo: CmsSpaceInfo? = null,
    val ignoreTopPadding: Boolean = false,
)

/** The colours ("#RRGGBB", null for the theme's) and the time span (epoch millis) of an activity. */
data class CmsActivityDetail(
    val backgroundColor: String? = null,
    val textColor: String? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
)

/**
 * A module's background and spacing: "custom" spacing sets each side given, as a percentage of
 * the screen's width (left, right) or height (top, bottom).
 */
data class CmsSpaceInfo(
    val backgroundColor: String,
    val spacingSetting: String? = null,
    val paddingLeft: Double? = null,
    val paddingTop: Double? = null,
    val paddingRight: Double? = null,
    val paddingBottom: Double? = null,
)
