package cmsitem

import com.torlanix.data.model.cms.model.data.CmsBanner

/** A banner module's row. */
data class CmsBannerItem(val banner: CmsBanner?)
