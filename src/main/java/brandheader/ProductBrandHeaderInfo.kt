package brandheader

/** The brand page's list header (the order shown), under the name the brand activity imports. */
typealias ProductBrandHeaderInfo = ordering.ProductBrandHeaderInfo
