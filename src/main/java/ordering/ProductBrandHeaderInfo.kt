package ordering

import sorting.SortMode

/** The brand page's list header: the order the list is in. */
data class ProductBrandHeaderInfo(val orderType: SortMode)
