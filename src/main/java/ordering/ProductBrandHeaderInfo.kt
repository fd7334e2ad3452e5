package ordering

import sorting.SortMode

/** The brand page's list header: the order the list is in. */
data class ProductBrandHeaderInfo(val orderType: SortMode) {
    companion object {
        /** The header for a link's sortMode name; null for no or an unknown name. */
        fun from(style: String?): ProductBrandHeaderInfo? =
            SortMode.entries.firstOrNull { it.name == style }?.let { ProductBrandHeaderInfo(it) }
    }
}
