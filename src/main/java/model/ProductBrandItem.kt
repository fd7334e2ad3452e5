package model

/** A brand page banner, under the name the ads banner imports. */
typealias ProductBrandItem = brandstate.ProductBrandItem
