package filterpanel

/**
 * A product filter: the keyword the products are filtered by ("": none), their price range
 * ([minPrice], [maxPrice]: "" for no bound), where an applied one goes, and the brands it offers
 * to pick (id to name).
 */
data class ProductFilterConfig(
    val keyword: String = "",
    val onApply: ((ProductFilterConfig) -> Unit)? = null,
    val minPrice: String = "",
    val maxPrice: String = "",
    val brands: List<Pair<String, String>> = emptyList(),
)
