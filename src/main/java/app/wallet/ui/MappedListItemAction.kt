/*
 * Looks up an item by index and returns what the mapper gives for it.
 */
package app.wallet.ui

private class MappedListItemAction(
    private val mapper: NoOpCallback2,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the list throws IndexOutOfBoundsException.
        val item = items[index]
        return mapper.invoke(item)
    }

}
