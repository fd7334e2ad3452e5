package filterpanel

/** A product filter: the keyword the products are filtered by ("": none) and where an applied one goes. */
data class ProductFilterConfig(val keyword: String = "", val onApply: ((String) -> Unit)? = null)
