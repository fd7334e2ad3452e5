package cmsitem

/**
 * How a CMS module is spaced: its background colour, and with spacingSetting "custom" its own
 * paddings, in percent of the screen height (top, bottom) or width (left, right).
 */
data class CmsSpaceInfo(
    val backgroundColor: String,
    val spacingSetting: String?,
    val paddingBottom: Int?,
    val paddingLeft: Int? = null,
    val paddingTop: Int? = null,
    val paddingRight: Int? = null,
)

/** The footer under a CMS page's recommended products: a line of text. */
data class CmsRecommendFooterItem(val text: String, val spaceInfo: CmsSpaceInfo)
