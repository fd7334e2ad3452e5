/*
 * Replaces the adapter's items with each new list and redraws all rows.
 */
package offlinepay

class ListDataUpdater(private val adapter: PaymentItemAdapter) : (List<SpacingItemDecoration>) -> Unit {
    override fun invoke(data: List<SpacingItemDecoration>) {
        adapter.items.clear()
        adapter.items += data
        adapter.notifyDataSetChanged()
    }
}
