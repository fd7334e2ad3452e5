package product

/** The data a product card is made from. */
typealias ProductCardData = cardmodel.ProductCardData
