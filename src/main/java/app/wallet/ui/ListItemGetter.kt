package app.wallet.ui

class ListItemGetter(
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException instead of returning null.
     */
    override fun invoke(index: Int): Any? {
        // The item is looked up, but no content type is reported for it.
        items[index]
        return null
    }
}
