package fallback

/** How the brand page's cards are tracked when they add to the cart: as plain product cards. */
typealias ProductCardFallback = productcard.validity.DefaultDateValidity
