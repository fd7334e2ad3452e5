package product.brand

/** How the tag category page lays out products: [spanCount] cards a row. */
enum class TagCategoryViewMode(val spanCount: Int) {
    LARGE(1),
    GRID(2),
    LIST(1),
}
