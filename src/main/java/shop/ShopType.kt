package shop

/** The kind of shop an order is placed with. */
enum class ShopType {
    Online,
    RetailStore,
}
