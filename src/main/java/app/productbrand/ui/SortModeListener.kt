/*
 * Forwards the sheet's selected sort mode to the click handler; a null mode throws
 * NullPointerException.
 */
package app.productbrand.ui

import ordering.SortModeCallback
import sorting.SortMode

class SortModeListener(private val onSortModeClick: (SortMode) -> Unit) : SortModeCallback {
    override fun onSortModeSelected(sortMode: SortMode?) = onSortModeClick(sortMode!!)
}
