package app.wallet.ui

// Maps a list index to the mapper's result for the item at that position
internal class IndexedItemMapper(
    private val mapper: (Any) -> Any,
    private val items: List<Any>): (Any)-> Any{
    /**
     * The index must be a Number within range, or the cast or lookup throws.
     */
    override fun invoke(index: Any): Any{
        return mapper(items[(index as Number).toInt()])
    }
}
