package productlist

/** How a product list lays out its cards: two a row, or one a row. */
enum class ProductLayoutType(val columns: Int) {
    Grid(2),
    List(1),
}
