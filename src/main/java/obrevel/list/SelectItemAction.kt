/*
 * Marks only items whose code matches the clicked one as selected, clears the rest, then redraws
 * the whole list.
 */
package obrevel.list

class SelectItemAction(
    private val adapter: ObreVelAdapter
) : (ObreVelItemWrapper) -> Unit {
    override fun invoke(item: ObreVelItemWrapper) {
        val code = item.code
        adapter.items.forEach {
            it.isSelected = it.code == code
        }
        adapter.notifyDataSetChanged()
    }
}
