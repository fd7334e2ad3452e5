/*
 * Mirrors list diff updates onto a ChipGroup's children. Subclasses create and bind each chip, and
 * this class maps insert, remove, move and change events to adding, removing and rebinding views
 * at matching indexes.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.ListUpdateCallback
import com.google.android.material.chip.ChipGroup

/**
 * [ListUpdateCallback] for applying modified [ChipGroup]
 *
 * @param chipGroup [ChipGroup] to bind against
 */
abstract class ChipGroupUpdateCallback(val chipGroup: ChipGroup) : ListUpdateCallback {

    override fun onInserted(position: Int, count: Int) {
        // Position 2 with count 3 inflates chips at 2, 3 and 4 in turn, binding each right after
        // it is added.
        for (i in 0..(count - 1)) {
            val chipGroup = chipGroup
            val child = LayoutInflater.from(chipGroup.context).createChild(chipGroup)
            chipGroup.addView(child, position + i)
            bindChild(position + i, child)
        }
    }

    override fun onRemoved(position: Int, count: Int) {
        // Removal runs from the highest index down, so earlier removals don't shift the remaining
        // targets. Position 2 with count 3 removes 4, 3, 2.
        for (i in position + count - 1 downTo position) {
            chipGroup.removeViewAt(i)
        }
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        // No view is moved. The children at both positions are rebound in place.
        bindChild(fromPosition, chipGroup.getChildAt(fromPosition))
        bindChild(toPosition, chipGroup.getChildAt(toPosition))
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        // The payload is ignored. Every chip in the range is fully rebound.
        for (i in 0..(count - 1)) {
            bindChild(position + i, chipGroup.getChildAt(position + i))
        }
    }

    /**
     * Bind a [child] of [ChipGroup] at position [index]
     */
    internal abstract fun bindChild(index: Int, child: View)

    /**
     * Create a child view for [ChipGroup]
     */
    internal abstract fun LayoutInflater.createChild(chipGroup: ChipGroup): View
}
