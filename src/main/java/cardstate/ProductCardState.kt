package cardstate

/** The card state that selection callbacks pass on, the one product cards hold. */
typealias ProductCardState = product.card.ProductCardState
