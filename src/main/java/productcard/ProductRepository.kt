package productcard

/** Where a sale-page card's view model gets its sale pages from. */
class ProductRepository
