/*
 * Shows the order bottom sheet with the constant 3 and the hasFilter result. It sends sort choices
 * to onSelect and presets the header info's order type.
 */
package app.productbrand.ui

import androidx.appcompat.app.AppCompatActivity
import com.torlanix.search.result.orderv2.OrderBottomSheetDialogFragment
import ordering.ProductBrandHeaderInfo
import sorting.SortMode

class OrderSheetLauncher(
    private val hasFilter: () -> Boolean,
    private val activity: AppCompatActivity,
    private val orderState: ProductBrandHeaderInfo,
    private val onSelect: (SortMode) -> Unit,
) : () -> Unit {
    /**
     * hasFilter is evaluated once per launch, so the sheet gets its value as of opening time.
     */
    override fun invoke() = OrderBottomSheetDialogFragment(3, hasFilter()).apply {
        listener = SortModeListener(onSelect)
        orderType = orderState.orderType
    }.show(activity.supportFragmentManager, "order")
}
