package com.torlanix.search.result.orderv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.forgetcard.DialogClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ordering.SortModeCallback
import sorting.SortMode

/**
 * A sheet of the first [optionCount] sort modes, the current [orderType] checked; a pick goes to
 * [listener] and closes the sheet. [hasFilter]: whether the list it orders is filtered.
 */
class OrderBottomSheetDialogFragment(
    private val optionCount: Int = SortMode.entries.size,
    val hasFilter: Boolean = false,
) : BottomSheetDialogFragment() {
    var listener: SortModeCallback? = null

    /** The same as [listener]: told the order picked. */
    val orderSelectListener: SortModeCallback? get() = listener
    var orderType: SortMode = SortMode.Newest

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            SortMode.entries.take(optionCount).forEach { mode ->
                addView(OrderRadioButton(context, mode).apply {
                    text = getString(SORT_TITLES.getValue(mode))
                    isChecked = mode == orderType
                    setOnClickListener(DialogClickListener(this@OrderBottomSheetDialogFragment, 3))
                })
            }
        }
    }

    private companion object {
        val SORT_TITLES = mapOf(
            SortMode.Newest to app.main.R.string.sort_newest,
            SortMode.PriceLowToHigh to app.main.R.string.sort_price_low_to_high,
            SortMode.PriceHighToLow to app.main.R.string.sort_price_high_to_low,
        )
    }
}
