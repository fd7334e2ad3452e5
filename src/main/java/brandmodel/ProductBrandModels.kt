package brandmodel

/** The brand page's state holders, under the names the page's grid and tab bar import. */
typealias ProductBrandFilter = brandstate.ProductBrandFilter
typealias ProductBrandSortState = brandstate.ProductBrandSortState
typealias ProductBrandTabState = brandstate.ProductBrandTabState
typealias ProductBrandItem = brandstate.ProductBrandItem
