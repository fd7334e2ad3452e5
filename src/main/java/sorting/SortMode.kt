package sorting

/** How a product list is ordered; the name is the sortMode the shop's links and APIs take. */
enum class SortMode { Newest, PriceLowToHigh, PriceHighToLow }
