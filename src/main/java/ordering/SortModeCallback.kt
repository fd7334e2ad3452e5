package ordering

import sorting.SortMode

/** Told the order picked on an order sheet. */
interface SortModeCallback {
    fun onSortModeSelected(sortMode: SortMode?)

    /** The same as [onSortModeSelected], as the order sheet's buttons tell it. */
    fun onSelected(sortMode: SortMode?) = onSortModeSelected(sortMode)
}
