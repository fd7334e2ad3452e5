package cmsitem

/**
 * How a CMS module is spaced: its background colour, and with spacingSetting "custom" its own
 * bottom padding, in percent of the screen height.
 */
data class CmsSpaceInfo(val backgroundColor: String, val spacingSetting: String?, val paddingBottom: Int?)

/** The footer under a CMS page's recommended products: a line of text. */
data class CmsRecommendFooterItem(val text: String, val spaceInfo: CmsSpaceInfo)
