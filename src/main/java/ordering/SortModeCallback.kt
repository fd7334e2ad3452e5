package ordering

import sorting.SortMode

/** Told the order picked on an order sheet. */
interface SortModeCallback {
    fun onSortModeSelected(sortMode: SortMode?)
}
