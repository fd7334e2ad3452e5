package app.cms.modules

import com.torlanix.data.model.cms.model.data.CmsLiveBuy

/** The row of a CMS page's live buy module. */
data class CmsLiveBuyItem(val liveBuy: CmsLiveBuy)
