package app.sku

/** The SKU's stock status as the footer colours it. */
enum class ColorRes {
    NotSoldOut,
}
