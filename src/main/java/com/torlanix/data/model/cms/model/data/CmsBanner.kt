package com.torlanix.data.model.cms.model.data

import cmsitem.CmsSpaceInfo

/** A banner (columns) module: its title setting (none when the page sends none), spacing and one image material a column. */
data class CmsBanner(
    val cmsTitle: CmsTitle?,
    val cmsSpaceInfo: CmsSpaceInfo?,
    val cmsBannerMaterial: List<CmsBannerMaterial?>?,
)

/** One banner image, its size in px (0 when unknown) and the link it opens. */
data class CmsBannerMaterial(
    val imgUrl: String?,
    val imgWidth: Int = 0,
    val imgHeight: Int = 0,
    val linkUrl: String? = null,
    val isPresetImage: Boolean = false,
)

/** A module's title: its text, and whether it is shown ("turned on") or the module hidden. */
data class CmsTitle(val title: String?, val turnOn: Boolean, val isHide: Boolean = false) {
    fun isTurnOn(): Boolean = turnOn
}
