/*
 * Maps a list position to mapper(items[position]); a position outside the list throws from the
 * list access.
 */
package app.wallet.ui

internal class IndexedItemMapper2(private val mapper: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(position: Int): Any? =
        mapper(items[position])
}
