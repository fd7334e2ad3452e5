package app.cms.modules

import cmsitem.CmsSpaceInfo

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
