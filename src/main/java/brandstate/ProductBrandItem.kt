package brandstate

/** A promotion shown on a brand page, a banner: its title, picture and the link it opens (none: no click). */
data class ProductBrandItem(val title: String, val imageUrl: String, val linkUrl: String?)
