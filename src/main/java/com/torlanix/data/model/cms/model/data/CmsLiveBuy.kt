package com.torlanix.data.model.cms.model.data

import app.cms.modules.SwitchState
import cmsitem.CmsSpaceInfo

/** A live buy module: the live stream page it plays, its title setting and spacing. */
data class CmsLiveBuy(
    val url: String?,
    val title: SwitchState,
    val cmsSpaceInfo: CmsSpaceInfo,
)
