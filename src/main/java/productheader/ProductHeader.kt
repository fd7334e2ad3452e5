package productheader

/** The head of a product's row: its title and price. */
object ProductHeader {
    /** [isPriceHidden]: the shop shows no prices. */
    data class Settings(val isPriceHidden: Boolean)
}
