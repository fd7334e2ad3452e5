package cardinfo

/** The card state a card's selection callback passes on. */
typealias ProductCardState = cardstate.ProductCardState
