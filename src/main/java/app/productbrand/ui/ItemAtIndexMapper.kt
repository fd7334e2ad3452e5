/*
 * Looks up items[index] and passes it through transform; an out-of-range index throws.
 */
package app.productbrand.ui

class ItemAtIndexMapper(
    private val transform: ItemRenderer,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = transform(items[index])
}
