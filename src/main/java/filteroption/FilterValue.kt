package filteroption

/** An option picked in a filter panel, of the kind [type] names. */
class FilterValue(val type: Any)

/** A brand picked in the brand filter: its id ([first]) and name ([second]), with the price range set ("": no bound). */
data class BrandFilterSelected(val first: String, val second: String, val min: String, val max: String)
