package cmsitem

import cmsmodel.CmsItem
import com.torlanix.data.model.cms.attribute.productA.CardEdgeScale
import com.torlanix.data.model.cms.model.data.CmsTitle
import com.torlanix.data.model.recommendprodcut.RecommendProductTrackingInfo
import productcard.ProductCardEntity
import productlist.ProductLayoutType

/**
 * One product of a CMS product module A: its card ([productCard], null while there is none), what
 * a click on it is tracked with (the recommendation list it came from, if any), the module's
 * spacing, its heading ([sectionInfo], on the module's first row only), its cards' picture edge
 * ([sectionStyle]), its title setting (whether the products' titles show) and its layout.
 */
data class CmsProductAItem(
    override val productCard: ProductCardEntity?,
    val trackingInfo: RecommendProductTrackingInfo?,
    val spaceInfo: CmsSpaceInfo?,
    val sectionInfo: String?,
    val sectionStyle: CardEdgeScale?,
    val title: CmsTitle,
    val layoutType: ProductLayoutType,
) : CmsItem

/** One product of a CMS product module C, as [CmsProductAItem] is of module A. */
data class CmsProductCItem(
    override val productCard: ProductCardEntity?,
    val trackingInfo: RecommendProductTrackingInfo?,
    val spaceInfo: CmsSpaceInfo?,
    val sectionInfo: String?,
    val sectionStyle: CardEdgeScale?,
    val title: CmsTitle,
    val layoutType: ProductLayoutType,
) : CmsItem
