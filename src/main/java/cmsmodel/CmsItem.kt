package cmsmodel

import productcard.ProductCardEntity

/** A CMS page row that shows a product card: [productCard], null while there is none. */
interface CmsItem {
    val productCard: ProductCardEntity?
}
